package com.security.crypto.cipher;

import com.belsario.core.util.DesCipher;

import java.nio.charset.StandardCharsets;

/**
 * 本地保存的密码解密，与 PasswordEncryptor 对应
 */
public class PasswordDecryptor {

	public byte[] decrypt(String encrypted) throws Exception {
		if (encrypted == null || encrypted.length() == 0) {
			return new byte[0];
		}
		return DesCipher.decrypt(encrypted, PasswordEncryptor.KEY).getBytes(StandardCharsets.UTF_8);
	}
}
