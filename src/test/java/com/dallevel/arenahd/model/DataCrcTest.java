/*
 * Checks that an item folder in the data cache is read only when its crc file holds the MD5 of a
 * salt followed by the data, and is deleted otherwise. Each test points DataCache at a fresh
 * temporary root, writes a folder with item(), then builds a CharacterSkin or ArenaUnit from that
 * folder's path plus a trailing separator. The constructor either parses the JSON or throws
 * IOException and removes the folder. Towers are checked against a different salt than skins.
 */
package com.dallevel.arenahd.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dallevel.arenahd.request.DataCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A downloaded item folder holds "data" and "crc"; the crc is md5(salt + data), with the salt of
 * the class that reads the folder. A folder whose crc does not match is deleted.
 */
public class DataCrcTest {
	/**
	 * Skin JSON: the read test expects SEX 1 to make isFemale() true, and ID 5 matches the folder
	 * name it is written under.
	 */
	private static final String SKIN = "{\"VER\":1,\"ID\":5,\"NAME\":\"Knight\",\"SEX\":1,\"TYPE\":0}";
	/**
	 * Tower JSON whose ID 10 and HP 500 the tower test reads back through getId() and getMaxHp().
	 */
	private static final String TOWER = "{\"VER\":1,\"ID\":10,\"NAME\":\"Tower\",\"HP\":500}";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Before
	public void setUp() {
		// Every item() folder is built under this root, so each test starts with an empty cache
		// that the TemporaryFolder rule removes afterwards.
		DataCache.setCacheRoot(tmp.getRoot().getPath());
	}

	private static String md5(String text) throws Exception {
		byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
		// Signum 1 keeps the digest non-negative, and %032x restores leading zeros, so the result
		// is always 32 lowercase hex digits.
		return String.format("%032x", new BigInteger(1, digest));
	}

	private File item(String category, String id, String data, String crc) throws IOException {
		// The layout is root/category/id, for example root/Skin/5; mkdirs creates any missing
		// levels.
		File dir = new File(DataCache.cacheRoot + File.separator + category + File.separator + id);
		dir.mkdirs();
		write(new File(dir, "data"), data);
		write(new File(dir, "crc"), crc);
		return dir;
	}

	private static void write(File file, String text) throws IOException {
		FileOutputStream out = new FileOutputStream(file);
		out.write(text.getBytes("UTF-8"));
		out.close();
	}

	@Test
	public void itemWithMatchingCrcIsRead() throws Exception {
		// A crc made from exactly the data salt followed by the data must be accepted, and the
		// folder must stay in place.
		File dir = item("Skin", "5", SKIN, md5("YOUR_DATA_SALT" + SKIN));

		CharacterSkin skin = new CharacterSkin(dir.getPath() + File.separator);

		assertEquals(5, skin.getId());
		assertTrue(skin.isFemale());
		assertTrue(dir.isDirectory());
	}

	@Test
	public void itemWithWrongCrcIsRefusedAndDeleted() throws Exception {
		// One trailing space in the hashed text gives a different MD5, which must be enough to
		// refuse and delete the folder.
		File dir = item("Skin", "5", SKIN, md5("YOUR_DATA_SALT" + SKIN + " "));
		try {
			new CharacterSkin(dir.getPath() + File.separator);
			fail("a wrong crc was accepted");
		} catch (IOException expected) {
		}
		assertFalse(dir.exists());
	}

	@Test
	public void towersUseTheirOwnSalt() throws Exception {
		// The salt that skins accept is refused for a tower, so the check depends on the reading
		// class.
		File refused = item("Tower", "10", TOWER, md5("YOUR_DATA_SALT" + TOWER));
		try {
			new ArenaUnit(refused.getPath() + File.separator);
			fail("a tower crc made with the data salt was accepted");
		} catch (IOException expected) {
		}
		assertFalse(refused.exists());

		// The same Tower/10 path is written again after the deletion, this time hashed with the
		// tower's own salt literal, and is now read.
		File dir = item("Tower", "10", TOWER, md5("nkcs0612615" + TOWER));
		ArenaUnit tower = new ArenaUnit(dir.getPath() + File.separator);
		assertEquals(10, tower.getId());
		assertEquals(500, tower.getMaxHp());
	}
}
