package com.belsario.core.util;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 服务参数的 DES 加解密，密钥为登录所得的 apptoken。
 * 约定：DES/ECB/PKCS5Padding，密钥取 apptoken 的 UTF-8 字节前 8 位（不足补 0），
 * 明文 UTF-8，密文为标准 Base64（不换行）。
 */
public final class DesCipher {

	private DesCipher() {
	}

	private static Cipher cipher(int mode, String key) throws Exception {
		byte[] k = Arrays.copyOf((key == null ? "" : key).getBytes(StandardCharsets.UTF_8), 8);
		Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
		c.init(mode, new SecretKeySpec(k, "DES"));
		return c;
	}

	public static String encrypt(String data, String key) throws Exception {
		byte[] out = cipher(Cipher.ENCRYPT_MODE, key).doFinal((data == null ? "" : data).getBytes(StandardCharsets.UTF_8));
		return Base64.getEncoder().encodeToString(out);
	}

	public static String decrypt(String data, String key) throws Exception {
		byte[] out = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.getDecoder().decode(data.trim()));
		return new String(out, StandardCharsets.UTF_8);
	}
}
