/*
 * Checks that CryptFieldProcessor changes only the fields flagged encrypted in the TX_ID metadata
 * from CryptExample.start. The pre hook decodes request values made with the registered cipher
 * manager, and the post hook encodes plain response values to match that manager's output.
 */
package brariza.framework.core.check.processor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import brariza.framework.core.CryptExample;
import brariza.framework.core.CryptExample.Context;
import brariza.framework.core.CryptExample.DataSet;
import brariza.framework.core.CryptExample.Record;
import brariza.framework.core.CryptExample.RecordSet;
import brariza.framework.core.crypt.internal.CryptoManager;

public class CryptFieldProcessorTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private CryptoManager cipher;
	private CryptFieldProcessor processor = new CryptFieldProcessor();

	@Before
	public void start() throws Exception {
		// Runs before each test with a fresh temporary key file, so each test gets its own key and
		// registers the shared components again.
		cipher = CryptExample.start(new File(tmp.getRoot(), "SecreteKey.ser").getAbsolutePath());
		processor.setCryptoManager(cipher);
	}

	/**
	 * Fetches an account record by position; dataSet always builds two.
	 */
	private static Record record(DataSet ds, int index) {
		return (Record) ((RecordSet) ds.getRecordSet("accounts")).records.get(index);
	}

	@Test
	public void preProcessDecodesTheEncryptedFieldsOnly() throws Exception {
		DataSet request = CryptExample.dataSet(cipher.encode("900101"), new String[] { cipher.encode("1111"), cipher.encode("2222") },
				cipher.encode("110-123"));
		processor.checkPreProcess(new Context(CryptExample.TX_ID), request);

		assertEquals("900101", request.getField("ssn"));
		assertArrayEquals(new String[] { "1111", "2222" }, request.getFieldValues("cards"));
		assertEquals("110-123", record(request, 0).get("no"));
		// The second record's null no is expected to stay null rather than fail or be decoded.
		assertNull(record(request, 1).get("no"));
		assertEquals("홍길동", request.getField("name"));
		assertEquals("bank0", record(request, 0).get("bank"));
	}

	@Test
	public void postProcessEncodesTheEncryptedFieldsOnly() throws Exception {
		DataSet response = CryptExample.dataSet("900101", new String[] { "1111", "2222" }, "110-123");
		processor.checkPostProcess(new Context(CryptExample.TX_ID), response);

		// This equality holds only if encode gives the same output for the same text under one
		// key.
		assertEquals(cipher.encode("900101"), response.getField("ssn"));
		assertArrayEquals(new String[] { cipher.encode("1111"), cipher.encode("2222") }, response.getFieldValues("cards"));
		assertEquals(cipher.encode("110-123"), record(response, 0).get("no"));
		assertNull(record(response, 1).get("no"));
		assertEquals("홍길동", response.getField("name"));
		// The plain fields, name and bank, must come back untouched.
		assertEquals("bank1", record(response, 1).get("bank"));
	}
}
