package com.belsario.core.codes;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 数据缓存：按键把对象序列化存放在应用缓存目录下
 */
public final class CacheManager {

	private static CacheManager instance;
	private final File dir;

	private CacheManager(Context context) {
		dir = new File(context.getCacheDir(), "cachemanager");
	}

	public static synchronized CacheManager getInstance(Context context) {
		if (instance == null) {
			instance = new CacheManager(context);
		}
		return instance;
	}

	private File file(String key) {
		return new File(dir, Integer.toHexString(key.hashCode()) + "_" + key.replaceAll("[^A-Za-z0-9_.-]", "_"));
	}

	public synchronized void put(String key, Serializable value) {
		dir.mkdirs();
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)))) {
			out.writeObject(value);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 读取缓存，没有或读取失败返回 null */
	public synchronized Object get(String key) {
		File f = file(key);
		if (!f.exists()) {
			return null;
		}
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(f))) {
			return in.readObject();
		} catch (Exception e) {
			return null;
		}
	}

	public void putString(String key, String value) {
		put(key, value);
	}

	public String getString(String key) {
		Object o = get(key);
		return o instanceof String ? (String) o : null;
	}

	public String getCache(String key) {
		return getString(key);
	}

	public synchronized void remove(String key) {
		file(key).delete();
	}

	public void clearCache(String key) {
		remove(key);
	}

	/** 清除全部缓存 */
	public synchronized void clear() {
		File[] fs = dir.listFiles();
		if (fs != null) {
			for (File f : fs) {
				f.delete();
			}
		}
	}

	public void clearCache() {
		clear();
	}
}
