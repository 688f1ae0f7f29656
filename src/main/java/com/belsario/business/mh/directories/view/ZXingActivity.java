/*
 * Shows a QR code for one contact. onCreate reads the name, phone, contact id and photo id from
 * the extras, spaces out the phone number and serializes name and number as JSON with Gson.
 * createQrCode then renders that JSON into a 500 by 500 bitmap. When both a photo id and a contact
 * id are present, the contact photo is loaded first and passed to onContactLoaded.
 */
package com.belsario.business.mh.directories.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.belsario.ResourceIds;
import com.belsario.business.mh.directories.controller.ContactRepository;
import com.belsario.business.mh.directories.controller.DirectoriesFun;
import com.belsario.business.mh.directories.data.LabelValue;

import java.util.Hashtable;

/**
 * 二维码
 */
public class ZXingActivity extends DirectoriesFun 
{
	private int contactId;
	private long photoId;
	private String contactName;
	private String phoneNumber;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceIds.Layout.mcontact_layout_zxing);
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		Bitmap bitmap = null;
		// Missing keys default to -1 for the id and 0 for the photo. "phone" must be present,
		// because its length is read right away.
		contactId = bundle.getInt("contactId", -1);
		photoId = bundle.getLong("photoID", 0);
		contactName = bundle.getString("name");
		String phone = bundle.getString("phone");
		// An 11-digit number is split 3-4-4, so "12345678901" becomes "123 4567 8901". A 12-digit
		// number is split 4-4-4, and other lengths are kept as given.
		if(phone.length() == 11) {
			phoneNumber = new StringBuilder(phone.substring(0, 3)).append(" ").append(phone.substring(3, 7)).append(" ").append(phone.substring(7, 11)).toString();
		} else if(phone.length() == 12) {
			phoneNumber = new StringBuilder(phone.substring(0, 4)).append(" ").append(phone.substring(4, 8)).append(" ").append(phone.substring(8, 12)).toString();
		} else {
			phoneNumber = phone;
		}
		
		LabelValue lv = new LabelValue(contactName, phoneNumber);
		Gson encoder = new Gson();
		String content = encoder.toJson(lv);
		
		if(0 != photoId && contactId != -1) {
		   Bitmap bt = ContactRepository.getInstance().getContactPhoto(this, contactId);
		   onContactLoaded(bt);
		   bitmap = createQrCode(content);
		}
		else {
			bitmap = createQrCode(content);
		}
		ImageView imageView = (ImageView) findViewById(ResourceIds.Id.contact_zxing_iv);
		imageView.setImageBitmap(bitmap);
	}

	
	/**
	 * Encodes content as UTF-8 QR data into a 500 by 500 ARGB bitmap, black for set modules and
	 * white otherwise. Returns null if encoding throws WriterException.
	 */
	public static Bitmap createQrCode(String content) {
		Bitmap bitmap;
		try {
			Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
			hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
			BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 500, 500, hints);
			// 250000 is 500 times 500, one int per pixel in row-major order, so pixel (x, y) is
			// stored at y * 500 + x.
			int[] pixels = new int[250000];
			for (int y = 0; y < 500; y++) {
				for (int x = 0; x < 500; x++) {
					if (matrix.get(x, y)) {
						pixels[y * 500 + x] = 0xff000000;
					} else
						pixels[y * 500 + x] = 0xffffffff;
				}
			}
			bitmap = Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, 500, 0, 0, 500, 500);
		} catch (WriterException e) {
			bitmap = null;
			e.printStackTrace();
		}
		return bitmap;
	}	
	

}
