/*
 * Exercises FileCryptoManagerMapper in both directions. create reads name=algorithm,key lines from
 * a file into a name-to-manager map merged with an additional map. main prints such lines for
 * names taken from arguments or standard input, so its output can be fed straight back to create.
 */
package brariza.framework.core.crypt.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import brariza.framework.core.crypt.ICryptoManager;
import brariza.framework.core.util.FileUtils;

public class FileCryptoManagerMapperTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private Map<String, ICryptoManager> create(String lines, Map<String, ICryptoManager> additional) throws Exception {
		String path = new File(tmp.getRoot(), "mapping.txt").getAbsolutePath();
		// The file is written as UTF-8 under a fixed name in the temp folder, so each call
		// overwrites the previous mapping file.
		FileUtils.write(lines, path, "UTF-8", false);
		FileCryptoManagerMapper mapper = new FileCryptoManagerMapper();
		mapper.setFile(path);
		mapper.setAdditional(additional);
		return mapper.create();
	}

	private static String main(String input, String[] args) throws Exception {
		PrintStream out = System.out;
		InputStream in = System.in;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setOut(new PrintStream(bytes, true));
		System.setIn(new ByteArrayInputStream(input.getBytes()));
		try {
			FileCryptoManagerMapper.main(args);
		} finally {
			// Both streams are restored in finally, so a failing main does not leave later tests
			// on the swapped streams.
			System.setOut(out);
			System.setIn(in);
		}
		return bytes.toString();
	}

	@Test
	public void createMapsWellFormedLinesAndKeepsAdditionalEntries() throws Exception {
		Map<String, ICryptoManager> additional = new HashMap<String, ICryptoManager>();
		additional.put("md5", new Md5CryptoManager());
		Map<String, ICryptoManager> mapping = create("alice=AES," + FileCryptoManagerMapper.getGeneratedKeyWithBase64Encoded("AES")
				+ "\nno separator\nbob=" + FileCryptoManagerMapper.getGeneratedKeyWithBase64Encoded("AES") + "\ncarol=,abc\n", additional);

		// Of the four lines only the first is expected to map; the line without =, the one without
		// a comma and the one with an empty algorithm are skipped, leaving 2 entries with md5.
		assertEquals(2, mapping.size());
		assertTrue(mapping.get("md5") instanceof Md5CryptoManager);
		ICryptoManager alice = mapping.get("alice");
		assertEquals("비밀 text", alice.decode(alice.encode("비밀 text")));
	}

	@Test
	public void commandLinesLoadThroughCreate() throws Exception {
		// With args AES and alice, main prints the named entry; with only DES it takes names from
		// standard input, one per line, so 3 lines result.
		String lines = main("", new String[] { "AES", "alice" }) + main("bob\ncarol\n", new String[] { "DES" });
		Map<String, ICryptoManager> mapping = create(lines, null);

		assertEquals(3, mapping.size());
		assertTrue(lines, lines.startsWith("alice=AES,"));
		ICryptoManager carol = mapping.get("carol");
		assertEquals("text", carol.decode(carol.encode("text")));
		// With no arguments, main is expected to print usage text.
		assertTrue(main("", new String[0]).contains("Usage : "));
	}
}
