package com.belsario.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DesCipherTest {

	@Test
	public void encryptsAsThePortalDecrypts() throws Exception {
		String token = "a1b2c3d4e5f6";
		String enc = DesCipher.encrypt("张三&t2024001", token);
		// 门户端：DES/ECB/PKCS5，密钥取 token 前 8 个 UTF-8 字节，Base64
		Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
		c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(token.getBytes(StandardCharsets.UTF_8), 8), "DES"));
		assertEquals("张三&t2024001", new String(c.doFinal(Base64.getDecoder().decode(enc)), StandardCharsets.UTF_8));
		assertEquals("张三&t2024001", DesCipher.decrypt(enc, token));
		// 短 token 补 0 仍可用，换 token 则密文不同
		assertEquals("", DesCipher.decrypt(DesCipher.encrypt(null, "ab"), "ab"));
		assertNotEquals(enc, DesCipher.encrypt("张三&t2024001", "zzzzzzzz"));
	}
}
