package com.security.crypto.cipher;

import com.belsario.core.util.DesCipher;

import java.nio.charset.StandardCharsets;

/**
 * 本地保存的密码加密（DES，应用内固定密钥）
 */
public class PasswordEncryptor {

	static final String KEY = "belsario";

	public String encrypt(byte[] password) throws Exception {
		return DesCipher.encrypt(new String(password, StandardCharsets.UTF_8), KEY);
	}
}
