package com.belsario.business.mh.directories.controller;

import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.ContactsContract;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 读取手机通讯录中联系人的头像
 */
public class ContactRepository {
    private static final ContactRepository instance = new ContactRepository();

    public static ContactRepository getInstance() {
        return instance;
    }

    /** 联系人头像的图片数据，没有头像时为空数组 */
    public byte[] loadPhoto(Context context, int contactId) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = ContactsContract.Contacts.openContactPhotoInputStream(context.getContentResolver(),
                ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId))) {
            byte[] buf = new byte[4096];
            for (int n; in != null && (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return out.toByteArray();
    }

    public Bitmap getContactPhoto(Context context, int contactId) {
        byte[] bytes = loadPhoto(context, contactId);
        return bytes.length == 0 ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
