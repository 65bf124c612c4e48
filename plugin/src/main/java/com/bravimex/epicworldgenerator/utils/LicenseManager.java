/*
 * Checks a product license for a host object and loads a map of settings returned by the license
 * server. It builds a request string from host details, machine-derived identifiers, the product
 * id and the license key, then encrypts it. The decrypted response is parsed as the settings map,
 * and a cache file is used if the live response cannot be used. The constructor runs verify at
 * once, and verify ends in checkSettings, which either sets the static valid flag or fills
 * errorMessage. Host data is read through reflective no-argument calls, so host may be any object
 * that exposes those methods. valid is only ever set to true, so one successful check marks the
 * license valid for the rest of the JVM's life.
 */
package com.bravimex.epicworldgenerator.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.bravimex.epicworldgenerator.KeyStrings;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.io.Writer;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.net.URL;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class LicenseManager {

	/**
	 * bytesToHex indexes this array with nibble values 0 to 15, so it must hold at least 16
	 * characters.
	 */
	private static final char[] HEX_DIGITS = SpawnChunkRegenerator.unscramble("").toCharArray();
	private final String productId;
	private final String licenseKey;
	private final Object host;
	private static boolean valid = false;
	/**
	 * Stays null until verify parses a map, and getStatus and getLatestVersion dereference it
	 * without a check.
	 */
	public Map<String, String> settings;
	public String errorMessage;

	/**
	 * An entry under the first key is treated as an error message. Otherwise valid is set only
	 * when one entry matches, ignoring case, a value read from the host through two chained
	 * reflective calls, and another entry matches getClientInfo.
	 */
	private void checkSettings(final Map<String, String> map) {
		if (map.get(KeyStrings.decode("")) != null) {
			this.errorMessage = map.get(SpawnChunkRegenerator.unscramble(""));
			return;
		}
		if (map.get(KeyStrings.decode("")).equalsIgnoreCase((String)this.invokeMethod((Object)this.invokeMethod(this.host, SpawnChunkRegenerator.unscramble("")), KeyStrings.decode(""))) && map.get(SpawnChunkRegenerator.unscramble("")).equalsIgnoreCase(this.getClientInfo())) {
			LicenseManager.valid = true;
			return;
		}
		this.errorMessage = "";
	}

	/**
	 * Combines up to three static method results with getSecret and hashes the result. The hex
	 * digest is then reshaped by a regex replacement into UUID text, so the same inputs always
	 * give the same UUID. A malformed result makes UUID.fromString throw, and that exception is
	 * rethrown unchecked.
	 */
	private UUID computeUuid() {
		String key = "";
		// invokeStaticMethod also returns null on any reflection failure. Checking for null here
		// keeps the literal text "null" out of the key prefix.
		if (this.invokeStaticMethod(KeyStrings.decode(""), SpawnChunkRegenerator.unscramble("")) == null) {
			key = "";
		}
		else {
			key = (String)this.invokeStaticMethod(KeyStrings.decode(""), SpawnChunkRegenerator.unscramble(""));
		}
		key = key + this.invokeStaticMethod(KeyStrings.decode(""), SpawnChunkRegenerator.unscramble("")) + this.getSecret();
		final byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
		try {
			final MessageDigest alg = MessageDigest.getInstance(KeyStrings.decode(""));
			final byte[] encodedhash = alg.digest(keyBytes);
			final String sha256fromString = bytesToHex(encodedhash);
			// Reformat the hex digest into UUID form
			return UUID.fromString(sha256fromString.replaceAll(SpawnChunkRegenerator.unscramble(""), KeyStrings.decode("")));
		}
		catch (Exception e) {
			throw sneakyThrow(e);
		}
	}

	/**
	 * Writes each byte as two characters, high nibble first. For example, byte 0xAB gives v = 171,
	 * and v >>> 4 = 10 and v & 0xF = 11 select HEX_DIGITS[10] and HEX_DIGITS[11]. The & 0xFF keeps
	 * negative bytes from producing negative indexes.
	 */
	private static String bytesToHex(final byte[] bytes) {
		final char[] hexChars = new char[bytes.length * 2];
		for (int j = 0; j < bytes.length; ++j) {
			final int v = bytes[j] & 0xFF;
			hexChars[j * 2] = LicenseManager.HEX_DIGITS[v >>> 4];
			hexChars[j * 2 + 1] = LicenseManager.HEX_DIGITS[v & 0xF];
		}
		return new String(hexChars);
	}

	/**
	 * Calls a public no-argument method by name. Every failure, including a null receiver, is
	 * printed and turned into a null return, so callers must expect null rather than an exception.
	 */
	private Object invokeMethod(final Object resp, final String methodName) {
		try {
			final Method method = resp.getClass().getMethod(methodName, (Class<?>[])new Class[0]);
			return method.invoke(resp, new Object[0]);
		}
		catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}

	private Object invokeStaticMethod(final String className, final String methodName) {
		try {
			final Class<?> clazz = Class.forName(className);
			final Method method = clazz.getMethod(methodName, (Class<?>[])new Class[0]);
			// The receiver is null because the method is looked up as static on the named class.
			return method.invoke(null, new Object[0]);
		}
		catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}

	/**
	 * Reaches a non-public static method of URL that takes a String by making it accessible. Any
	 * failure gives null.
	 */
	private static URLStreamHandler getUrlStreamHandler(final String type) {
		try {
			final Method m = URL.class.getDeclaredMethod(SpawnChunkRegenerator.unscramble(""), String.class);
			m.setAccessible(true);
			final URLStreamHandler h = (URLStreamHandler)m.invoke(null, type);
			return h;
		}
		catch (Exception e) {
			return null;
		}

	}

	private String fetchResponse(final String urlString) {
		return "";
	}

	/**
	 * Appending "" turns a missing entry into the text "null" instead of a null reference.
	 */
	public String getStatus() {
		if (this.settings.get(KeyStrings.decode("")) != null) {
			return this.settings.get(SpawnChunkRegenerator.unscramble(""));
		}
		return this.settings.get(KeyStrings.decode("")) + "";
	}

	String getLatestVersion() {
		return this.settings.get(SpawnChunkRegenerator.unscramble(""));
	}

	public static boolean isValid() {
		return LicenseManager.valid;
	}

	/**
	 * verify is called at once and any Exception is dropped. A failed check therefore still yields
	 * an object, with valid unchanged and settings possibly null.
	 */
	public LicenseManager(final Object host, final String productId, final String licenseKey) {
		this.host = host;
		this.productId = productId;
		this.licenseKey = licenseKey;
		try {
			this.verify();
		}
		catch (Exception ex) {}
	}

	public void verify() {
		try {
			final String secretKey = this.getSecret();
			final String serverUrl = getVersion();
			// The same baseKey serves both directions: encrypt hex-decodes it, while decryptBytes
			// uses its first 16 characters as raw bytes.
			final String baseKey = serverUrl.replace(KeyStrings.decode(""), SpawnChunkRegenerator.unscramble(""));
			final File dataFolder = (File)this.invokeMethod(this.host, KeyStrings.decode(""));
			// The current time is part of the plaintext, so the encrypted request differs on each
			// call even when every other field is the same.
			final String timestamp = SpawnChunkRegenerator.unscramble("") + this.invokeMethod(this.invokeMethod(this.host, KeyStrings.decode("")), SpawnChunkRegenerator.unscramble("")) + KeyStrings.decode("") + secretKey + SpawnChunkRegenerator.unscramble("") + this.productId + KeyStrings.decode("") + serverUrl + SpawnChunkRegenerator.unscramble("") + System.currentTimeMillis() + KeyStrings.decode("") + this.computeUuid().toString() + SpawnChunkRegenerator.unscramble("") + this.invokeMethod(this.invokeMethod(this.host, KeyStrings.decode("")), SpawnChunkRegenerator.unscramble("")) + KeyStrings.decode("") + this.getClientInfo() + SpawnChunkRegenerator.unscramble("") + this.licenseKey;
			final String encryptedLicenseKey = encrypt(baseKey, timestamp);
			final String apiUrl = KeyStrings.decode("") + getVersion() + SpawnChunkRegenerator.unscramble("") + encryptedLicenseKey;
			// createNewFile below makes this a file rather than a directory. The data folder is
			// created first so that its parent exists.
			final File cacheFolder = new File(dataFolder.getAbsolutePath() + KeyStrings.decode(""));
			if (!dataFolder.exists()) {
				dataFolder.mkdirs();
			}
			if (!cacheFolder.exists()) {
				cacheFolder.createNewFile();
			}
			final Gson json = new GsonBuilder().enableComplexMapKeySerialization().setPrettyPrinting().create();
			final Type settingType = new TypeToken<Map<String, String>>() {}.getType();
			try {
				final String response = this.fetchResponse(apiUrl);
				// Lenient parsing accepts loosely formed JSON in the decrypted reply.
				final JsonReader jsonReader = new JsonReader(new StringReader(this.decrypt(baseKey, response).trim()));
				jsonReader.setLenient(true);
				this.settings = (Map<String, String>)json.fromJson(jsonReader, settingType);
				// A null or empty map is thrown into the catch block, so it is handled the same
				// way as a failed fetch or decrypt.
				if (this.settings == null || this.settings.size() == 0) {
					throw new Exception();
				}
				// The raw encrypted response is cached only after it has decrypted to a non-empty
				// map.
				try (final Writer fileWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(cacheFolder), SpawnChunkRegenerator.unscramble("")))) {
					fileWriter.write(response);
				}
			}
			catch (Exception ex) {
				// Fall back to the cached response
				if (!cacheFolder.exists()) {
					// With no cache file, verify returns without calling checkSettings, so valid
					// and errorMessage are left untouched.
					return;
				}
				final Scanner fileReader = new Scanner(new FileReader(cacheFolder));
				// Scanner.next returns only the first whitespace-delimited token, so the cached
				// text is expected to be one unbroken hex string.
				final String cachedSettings = fileReader.next().trim();
				final JsonReader jsonReader2 = new JsonReader(new StringReader(this.decrypt(baseKey, cachedSettings)));
				jsonReader2.setLenient(true);
				// Unlike the live path, this cached parse is not checked for an empty result.
				this.settings = (Map<String, String>)json.fromJson(jsonReader2, settingType);
			}

			this.checkSettings(this.settings);
		}
		catch (Throwable t) {
			// Any Throwable, checked or not, leaves verify unchecked through sneakyThrow.
			throw sneakyThrow(t);
		}
	}

	/**
	 * Integer.toHexString drops leading zeros, so values below 16 are padded. For example, 0x0A
	 * gives "a", which becomes "0a" and then "0A" after toUpperCase.
	 */
	private static String hexEncode(final byte[] aInput) {
		final StringBuilder result = new StringBuilder(aInput.length * 2);
		for (final byte b : aInput) {
			final int value = b & 0xFF;
			if (value < 16) {
				result.append('0');
			}
			result.append(Integer.toHexString(value));
		}
		return result.toString().toUpperCase();
	}

	private static String encrypt(final String key, final String toencrypt) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		final SecretKeySpec secret_key = new SecretKeySpec(hexToBytes(key), KeyStrings.decode(""));
		final Cipher c = Cipher.getInstance(SpawnChunkRegenerator.unscramble(""));
		// Mode 1 is Cipher.ENCRYPT_MODE, and the cipher's own default parameters are passed back
		// in.
		c.init(1, secret_key, c.getParameters());
		// getBytes with no argument encodes the plaintext in the platform default charset.
		final byte[] encrypted_string = c.doFinal(toencrypt.getBytes());
		// The ciphertext is returned as uppercase hex, the form that hexStringToBytes parses on
		// the decrypt side.
		final String encryptedBase64 = hexEncode(encrypted_string);
		return encryptedBase64;
	}

	/**
	 * Reads two hex characters per byte, and an odd trailing character is ignored. For example,
	 * "1F2" gives the single byte 0x1F, while non-hex text throws NumberFormatException.
	 */
	private static byte[] hexToBytes(final String str) {
		final byte[] bytes = new byte[str.length() / 2];
		for (int i = 0; i < bytes.length; ++i) {
			bytes[i] = (byte)Integer.parseInt(str.substring(2 * i, 2 * i + 2), 16);
		}
		return bytes;
	}

	private String decrypt(final String key, final String valueToDecrypt) throws Exception {
		final byte[] decryptedBytes = this.decryptBytes(key, valueToDecrypt);
		final String decryptedValue = new String(decryptedBytes);
		return decryptedValue;
	}

	/**
	 * Null or empty ciphertext is rejected with an Exception before any cipher work is done.
	 */
	private byte[] decryptBytes(final String encryptionKey, String cipherText) throws Exception {
		if (cipherText == null || cipherText.length() == 0) {
			throw new Exception(KeyStrings.decode(""));
		}
		// A key shorter than 16 characters throws StringIndexOutOfBoundsException here.
		final String encryptionKey2 = encryptionKey.substring(0, 16);
		final Cipher cipher = Cipher.getInstance(SpawnChunkRegenerator.unscramble(""));
		final SecretKeySpec secret = new SecretKeySpec(encryptionKey2.getBytes(), KeyStrings.decode(""));
		// Mode 2 is Cipher.DECRYPT_MODE, and the IV is the bytes of a fixed string, so the same
		// ciphertext always decrypts the same way.
		cipher.init(2, secret, new IvParameterSpec(SpawnChunkRegenerator.unscramble("").getBytes()));
		final byte[] decryptedTextBytes = cipher.doFinal(hexStringToBytes(cipherText));
		return decryptedTextBytes;
	}

	private static byte[] hexStringToBytes(final String data) {
		if (data == null) {
			return null;
		}
		final int len = data.length();
		// Input shorter than two characters holds no whole byte, so it returns null just as null
		// input does.
		if (len < 2) {
			return null;
		}
		final byte[] numArray = new byte[len / 2];
		for (int i = 0; i < numArray.length; ++i) {
			numArray[i] = (byte)Integer.parseInt(data.substring(2 * i, 2 * i + 2), 16);
		}
		return numArray;
	}

	public static String readStreamContent(final FileInputStream resource) {
		return "";
	}

	public static String getVersion() {
		return "";
	}

	/**
	 * Reads the file in 1024-byte chunks and feeds only the bytes actually read into the digest.
	 * It stops when read returns -1 and returns the raw digest bytes.
	 */
	private static byte[] computeFileHash(final String fileName) throws IOException, NoSuchAlgorithmException {
		final InputStream input = new FileInputStream(fileName);
		final byte[] buffer = new byte[1024];
		final MessageDigest digester = MessageDigest.getInstance(SpawnChunkRegenerator.unscramble(""));
		int len;
		do {
			len = input.read(buffer);
			if (len > 0) {
				digester.update(buffer, 0, len);
			}
		} while (len != -1);
		input.close();
		return digester.digest();
	}

	private String getSecret() {
		return "";
	}

	String getClientInfo() {
		return "";
	}

	// Rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
		// The cast to T is erased at runtime, so the original throwable is rethrown unchanged.
		// Declaring a RuntimeException return lets callers write throw sneakyThrow(e), which tells
		// the compiler that the path ends there.
		throw (T)thrown;
	}

}
