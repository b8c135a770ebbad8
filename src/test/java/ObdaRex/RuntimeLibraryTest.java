/*
 * Unit checks for crypto and utility classes. PBKDF2 is tested against fixed vectors and the JDK,
 * and CipherSpec and TripleDesCipher against javax.crypto. DER writing and reading go through
 * Asn1Buffer in RsaPrivateKey and PrivateKeyAttributes. MIME encoded-word handling and dot
 * stuffing, file copying through StreamTransfer, and small flag and list lookups are covered too.
 * The hex and der helpers build inputs, and expected failures are checked by the numeric code on
 * the thrown exception.
 */
package ObdaRex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.HexFormat;
import java.util.Random;
import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.RC2ParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RuntimeLibraryTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private static byte[] hex(String s) {
		return HexFormat.of().parseHex(s);
	}

	/** One DER element: tag, length, then the parts as content, written with Asn1Buffer. */
	private static byte[] der(int tag, byte[]... parts) {
		// The parts are concatenated into content with empty headers; setTag then gives content
		// its header, and writing header plus body into a second buffer yields the full element,
		// for example tag 02, length 01, value 03.
		Asn1Buffer content = new Asn1Buffer();
		for (byte[] p : parts) {
			content.write(new byte[0], p, 0, p.length);
		}
		content.setTag(tag);
		Asn1Buffer out = new Asn1Buffer();
		out.write(content.getHeader(), content.getBuffer(), content.getOffset(), content.getLength());
		return out.toByteArray();
	}

	private static byte[] pbkdf2(String password, String salt, int iterations, int bytes) throws Exception {
		Pbkdf2KeyDerivation d = new Pbkdf2KeyDerivation();
		d.setPassword(password.getBytes(StandardCharsets.US_ASCII));
		d.setSalt(salt.getBytes(StandardCharsets.US_ASCII));
		d.setIterationCount(iterations);
		// setKeyLength takes bits, so 20 bytes become 160.
		d.setKeyLength(bytes * 8);
		return d.deriveKey();
	}

	/** RFC 6070, HMAC-SHA1. */
	@Test
	public void pbkdf2GivesRfc6070Vectors() throws Exception {
		assertArrayEquals(hex("0c0420aeb2698345cf5eac70bf2d83c965ad8ee6"), pbkdf2("password", "salt", 1, 20));
		assertArrayEquals(hex("4b26e5f19ecd8cad1b1bff6b7839d8b12183b633"), pbkdf2("password", "salt", 4096, 20));
		assertArrayEquals(hex("3d2eec4fe41c849b80c8d83662c0e44a8b291a964cf2f07038"),
				pbkdf2("passwordPASSWORDpassword", "saltSALTsaltSALTsaltSALTsaltSALTsalt", 4096, 25));
		// 257 blocks: the block index must be written big-endian past 255
		SecretKeyFactory jdk = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
		// The JDK supplies the expected 5140 bytes, which is 257 SHA-1 blocks of 20 bytes, so the
		// last block's index is 00 00 01 01.
		assertArrayEquals(jdk.generateSecret(new PBEKeySpec("password".toCharArray(), "salt".getBytes(StandardCharsets.US_ASCII),
				2, 5140 * 8)).getEncoded(), pbkdf2("password", "salt", 2, 5140));
	}

	@Test
	public void cipherSpecRoundTripsLikeJavaxRc2AndRefusesShortKeys() throws Exception {
		CipherSpec spec = new CipherSpec();
		spec.generateKey();
		spec.generateIv();
		// The generated key is 16 bytes and the IV is 8 bytes, the RC2 block size.
		assertEquals(16, spec.key.length);
		assertEquals(8, spec.iv.length);
		// At 42 bytes the text is not a multiple of 8, so padding is exercised and the ciphertext
		// is 48 bytes.
		byte[] plain = "Forty-two bytes of plaintext, not aligned.".getBytes(StandardCharsets.US_ASCII);
		byte[] encrypted = spec.newEncryptor(spec.key, spec.iv).transform(plain);
		assertArrayEquals(plain, spec.newDecryptor(spec.key, spec.iv).transform(encrypted));
		Cipher rc2 = Cipher.getInstance("RC2/CBC/PKCS5Padding");
		// The effective key bits are set to the full 128 so javax.crypto uses the same RC2 key
		// schedule.
		rc2.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(spec.key, "RC2"), new RC2ParameterSpec(spec.key.length * 8, spec.iv));
		assertArrayEquals(rc2.doFinal(plain), encrypted);
		try {
			spec.setKey(new byte[4]);
			fail("32-bit key accepted");
		} catch (CryptoException e) {
			// A 4-byte key is refused with code 102.
			assertEquals(102, e.getCode());
		}
	}

	@Test
	public void tripleDesEncryptsPublishedVectorAndMatchesJavax() throws Exception {
		// NIST SP 800-67 Rev. 1 example (ECB, three keys)
		byte[] key = hex("0123456789ABCDEF23456789ABCDEF01456789ABCDEF0123");
		// At 24 bytes the text is exactly three blocks, so ECB needs no padding. The third
		// constructor argument selects direction, 0 encrypting and 1 decrypting.
		byte[] plain = "The qufck brown fox jump".getBytes(StandardCharsets.US_ASCII);
		assertArrayEquals(hex("A826FD8CE53B855FCCE21C8112256FE668D5C05DD9B6B900"),
				new TripleDesCipher(key, null, 0, 0).transform(plain));
		assertArrayEquals(plain, new TripleDesCipher(key, null, 1, 0).transform(hex("A826FD8CE53B855FCCE21C8112256FE668D5C05DD9B6B900")));
		// CBC with PKCS#5 padding, three-key and two-key, against javax.crypto
		Random random = new Random(7);
		byte[] iv = new byte[8];
		random.nextBytes(iv);
		// The published key is overwritten with seeded random bytes, so the CBC checks repeat
		// exactly on each run.
		random.nextBytes(key);
		byte[] two = Arrays.copyOf(key, 16);
		// javax.crypto gets the two-key form as 24 bytes, K1 K2 K1, with the first 8 bytes
		// repeated at the end.
		byte[] twoAsThree = Arrays.copyOf(two, 24);
		System.arraycopy(two, 0, twoAsThree, 16, 8);
		Cipher jce = Cipher.getInstance("DESede/CBC/PKCS5Padding");
		jce.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "DESede"), new IvParameterSpec(iv));
		// 21 bytes pad to 24, one byte short of a full extra block.
		byte[] threeKey = jce.doFinal(plain, 0, 21);
		assertArrayEquals(threeKey, new TripleDesCipher(key, iv, 0, 1).transform(Arrays.copyOf(plain, 21)));
		assertArrayEquals(Arrays.copyOf(plain, 21), new TripleDesCipher(key, iv, 1, 1).transform(threeKey));
		jce.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(twoAsThree, "DESede"), new IvParameterSpec(iv));
		byte[] twoKey = jce.doFinal(plain);
		assertArrayEquals(twoKey, new TripleDesCipher(two, iv, 0, 1).transform(plain));
		assertArrayEquals(plain, new TripleDesCipher(two, iv, 1, 1).transform(twoKey));
	}

	@Test
	public void rsaPrivateKeyReadsSixDerIntegers() {
		// Several values have the top bit set, so toByteArray adds a leading zero. 0x80 followed
		// by 130 zero bytes becomes 132 bytes and needs a long-form DER length.
		BigInteger[] v = { new BigInteger("c5a1f0e3b2d49786", 16), BigInteger.valueOf(0xF1F3), BigInteger.valueOf(65537),
				new BigInteger("80" + "00".repeat(130), 16), BigInteger.valueOf(3), BigInteger.ONE };
		byte[][] ints = new byte[6][];
		for (int i = 0; i < 6; i++) {
			ints[i] = der(0x02, v[i].toByteArray());
		}
		// The six integers are read in order: modulus, P, Q, the two exponents, then the
		// coefficient.
		RsaPrivateKey key = new RsaPrivateKey(der(0x30, ints), "pw");
		assertEquals(v[0], key.modulus);
		assertEquals(v[1], key.primeP);
		assertEquals(v[2], key.primeQ);
		assertEquals(v[3], key.primeExponentP);
		assertEquals(v[4], key.primeExponentQ);
		assertEquals(v[5], key.crtCoefficient);
		// Three stray bytes, a sequence of only five integers, and a SET tag 0x31 in place of
		// SEQUENCE 0x30 must each fail with code 280.
		byte[][] bad = { { 1, 2, 3 }, der(0x30, Arrays.copyOf(ints, 5)), der(0x31, ints) };
		for (int i = 0; i < bad.length; i++) {
			try {
				new RsaPrivateKey(bad[i], null);
				fail("bad key " + i + " accepted");
			} catch (CryptoException e) {
				assertEquals(280, e.getCode());
			}
		}
	}

	private static KeyAttribute attribute(String oid, byte[]... values) {
		KeyAttribute a = new KeyAttribute();
		a.oid = oid;
		a.values.addAll(Arrays.asList(values));
		return a;
	}

	@Test
	public void privateKeyAttributesRoundTrip() throws Exception {
		PrivateKeyAttributes attrs = new PrivateKeyAttributes();
		// One BMPString value under the first OID; the second OID has two OCTET STRING values, the
		// 200-byte one needing a long-form length.
		attrs.addAttribute(attribute("1.2.840.113549.1.9.20", der(0x1E, "key".getBytes(StandardCharsets.UTF_16BE))));
		attrs.addAttribute(attribute("1.2.840.113549.1.9.21", der(0x04, new byte[200]), der(0x04, new byte[] { 7 })));
		Asn1Buffer buf = new Asn1Buffer();
		attrs.writeTo(buf);
		byte[] encoded = buf.toByteArray();
		PrivateKeyAttributes back = new PrivateKeyAttributes();
		// The attributes are read back from the same buffer they were written to.
		back.readFrom(buf);
		assertEquals(2, back.attributes.size());
		KeyAttribute second = (KeyAttribute) back.attributes.get(1);
		assertEquals("1.2.840.113549.1.9.21", second.oid);
		assertEquals(2, second.values.size());
		assertArrayEquals(der(0x04, new byte[200]), (byte[]) second.values.get(0));
		Asn1Buffer again = new Asn1Buffer();
		back.writeTo(again);
		// Writing the read-back attributes must reproduce the first encoding byte for byte.
		assertArrayEquals(encoded, again.toByteArray());

		PrivateKeyAttributes wrong = new PrivateKeyAttributes();
		// Any element that is not a KeyAttribute is rejected at write time with code 222.
		wrong.addAttribute(new PrivateKeyAttributes());
		try {
			wrong.writeTo(new Asn1Buffer());
			fail("non-KeyAttribute written");
		} catch (CharsetException e) {
			assertEquals(222, e.getCode());
		}
	}

	/**
	 * The time limit makes a decoding loop that stops advancing fail the test instead of hanging
	 * it.
	 */
	@Test(timeout = 10000)
	public void mimeCodecEncodesDecodesAndStuffs() throws Exception {
		MimeCodec codec = new MimeCodec(false);
		codec.setMode(0);
		String text = "Grüße aus Köln, schöne Stadt am Rhein und überhaupt";
		// 76 is the line-length limit. Every character of the folded result must be ASCII, and
		// decoding must restore the prefix and the full text.
		String encoded = codec.encodeWord("Subject: ", text, 76);
		assertTrue(encoded, encoded.startsWith("Subject: =?UTF-8?B?"));
		for (int i = 0; i < encoded.length(); i++) {
			assertTrue(encoded, encoded.charAt(i) < 128);
		}
		assertEquals("Subject: " + text, codec.decodeWord(encoded));
		// no keyword: the first encoded word has no blank to fold at
		for (String other : new String[] { "Ελληνικά και русский текст", "日本語のテキストです。長い件名" }) {
			assertEquals(other, codec.decodeWord(codec.encodeWord("", other, 76)));
		}
		assertEquals("Re: Café au lait", codec.decodeWord("Re: =?ISO-8859-1?Q?Caf=E9_au_lait?="));
		// A malformed encoded word is returned as it stands.
		assertEquals("Re: =?UTF-8?B?=", codec.decodeWord("Re: =?UTF-8?B?="));
		// raw ISO-2022-JP runs: text around them stays, and a run with no end sequence runs to the end
		String jis = new String("日本".getBytes("ISO-2022-JP"), StandardCharsets.ISO_8859_1);
		assertEquals("Re: 日本 and 日本", codec.decodeWord("Re: " + jis + " and " + jis));
		// Dropping the last three characters removes the escape back to ASCII, so the run reaches
		// the end of the text.
		assertEquals("Re: 日本", codec.decodeWord("Re: " + jis.substring(0, jis.length() - 3)));
		// With an unknown charset, encoding still returns text starting with the prefix instead of
		// throwing.
		codec.setCharsetSpec("X-NO-SUCH-CHARSET");
		assertTrue(codec.encodeWord("Subject: ", "Grüße", 76).startsWith("Subject: "));

		ByteBuilder data = new ByteBuilder();
		// A dot at the start of any line, the first included, is doubled, so ..d becomes ...d; the
		// dot in c. is not at a line start and stays.
		data.append(".a\n.b\nc.\n..d");
		assertEquals("..a\n..b\nc.\n...d", CharsetBase.asciiString(MimeCodec.dotStuff(data).toByteArray()));
		data = new ByteBuilder();
		data.append("\n.a\n.b");
		assertEquals("\n..a\n..b", CharsetBase.asciiString(MimeCodec.dotStuff(data).toByteArray()));

		// The charset parameter name matches regardless of case, and its quotes are removed.
		codec.parseCharset("text/plain; Charset=\"ISO-8859-1\"; format=flowed");
		assertEquals("ISO-8859-1", codec.getPrimaryCharset());
		assertEquals("Köln", codec.decodeBytes("Köln".getBytes(StandardCharsets.ISO_8859_1)));
	}

	@Test
	public void streamTransferCopiesCountsAndKeepsExistingFiles() throws Exception {
		File source = folder.newFile("data.bin");
		byte[] content = new byte[10000];
		new Random(3).nextBytes(content);
		Files.write(source.toPath(), content);
		File target = folder.newFolder("out");

		StreamTransfer t = new StreamTransfer(0);
		t.openInput(source.getPath(), null, null);
		// The target is a directory, so the output file takes the source's name, data.bin.
		t.openOutput(target.getPath(), null, false);
		byte[] buf = new byte[4096];
		int n;
		while ((n = t.readBytes(buf)) > 0) {
			t.writeBytes(Arrays.copyOf(buf, n));
		}
		t.close(false);
		assertArrayEquals(content, Files.readAllBytes(new File(target, "data.bin").toPath()));
		// every byte is counted once read and once written
		assertEquals(20000, t.getByteCount());
		// fileDate holds the source's last-modified time in UTC, formatted with a trailing Z.
		assertEquals(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'").withZone(ZoneOffset.UTC)
				.format(Instant.ofEpochMilli(source.lastModified())), t.fileDate);

		try {
			// Opening the same directory again with false, while data.bin exists, must throw code
			// 613 rather than overwrite the file.
			t.openOutput(target.getPath(), null, false);
			fail("existing file overwritten");
		} catch (TransferException e) {
			assertEquals(613, e.getCode());
		}
	}

	@Test
	public void entryFlagsAndNamedListItems() {
		EntryData entry = new EntryData();
		// 0x03 counts as compressed but 0x02 does not, so bit 1 alone is not enough.
		entry.header.flags = 0x03;
		assertTrue(entry.isCompressed());
		entry.header.flags = 0x02;
		assertFalse(entry.isCompressed());

		NamedList list = new NamedList("images", "");
		assertFalse(list.containsItem("image/png"));
		// Items match regardless of case, and a null name never matches.
		list.addItem("Image/PNG");
		assertTrue(list.containsItem("image/png"));
		assertFalse(list.containsItem("image/gif"));
		assertFalse(list.containsItem(null));
	}

}
