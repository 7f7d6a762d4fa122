/*
 * Sets up the crypt module the way a startup routine would, then drives CryptFieldProcessor the
 * way a transaction engine would. start builds a file-backed "cipher" CryptoManager and an "md5"
 * manager, then registers a factory over both and a metadata registry for TX_ID in
 * ComponentRegistry. It returns the cipher manager. main exercises the CryptoUtils helpers and
 * runs the pre and post hooks on sample data sets built by dataSet. The nested classes are minimal
 * map- and list-backed implementations of the data interfaces, and the tests reuse them.
 */
package brariza.framework.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import brariza.framework.core.check.processor.CryptFieldProcessor;
import brariza.framework.core.component.internal.BizComponentMetaDataRegistry;
import brariza.framework.core.component.internal.DataSetMetaData;
import brariza.framework.core.component.internal.FieldMetaData;
import brariza.framework.core.component.internal.MethodMetaData;
import brariza.framework.core.component.internal.RecordSetMetaData;
import brariza.framework.core.crypt.internal.CryptoFactoryManager;
import brariza.framework.core.crypt.internal.CryptoManager;
import brariza.framework.core.crypt.internal.FileKeySaver;
import brariza.framework.core.crypt.internal.Md5CryptoManager;
import brariza.framework.core.data.IDataSet;
import brariza.framework.core.data.IOnlineContext;
import brariza.framework.core.data.IRecord;
import brariza.framework.core.data.IRecordSet;
import brariza.framework.core.exception.FwkRuntimeException;
import brariza.framework.core.ioc.ComponentRegistry;
import brariza.framework.core.util.CryptoUtils;

/**
 * 암호화 모듈 사용 예제. 프레임워크를 시작하는 프로그램처럼 컴포넌트를 등록하고,
 * 거래 엔진처럼 CryptFieldProcessor를 실행한다.
 * DataSet, RecordSet, Record, Context는 거래 엔진의 클래스를 대신하는 최소한의 stand-in이다.
 */
public class CryptExample {

	/**
	 * 예제 거래 id
	 */
	public static final String TX_ID = "TX0001";

	public static void main(String[] args) throws Exception {
		CryptFieldProcessor processor = new CryptFieldProcessor();
		// start runs first because it registers the components that the CryptoUtils calls below
		// use; the processor gets the same cipher manager.
		processor.setCryptoManager(start("target/SecreteKey.ser"));

		System.out.println("digestMessage(hello) = " + CryptoUtils.digestMessage("hello"));
		String encoded = CryptoUtils.encode("안녕하세요");
		System.out.println("encode(안녕하세요) = " + encoded + " -> decode = " + CryptoUtils.decode(encoded));
		encoded = CryptoUtils.encode("cipher", "secret");
		System.out.println("encode(cipher, secret) = " + encoded + " -> decode = " + CryptoUtils.decode("cipher", encoded));
		// A name missing from the factory's map is expected to raise FwkRuntimeException, which is
		// caught so the demo goes on.
		try {
			CryptoUtils.encode("unknown", "secret");
		} catch (FwkRuntimeException e) {
			System.out.println("encode(unknown, secret) : " + e.getMessage());
		}

		// The request carries already-encoded ssn, cards and first account no; checkPreProcess is
		// expected to turn them back into plain text, while name and bank stay as given.
		DataSet request = dataSet(CryptoUtils.encode("900101-1234567"), new String[] { CryptoUtils.encode("1111"), CryptoUtils.encode("2222") },
				CryptoUtils.encode("110-123"));
		print("request", request);
		processor.checkPreProcess(new Context(TX_ID), request);
		print("after checkPreProcess", request);

		// The response starts plain, and checkPostProcess is expected to encode the same flagged
		// fields.
		DataSet response = dataSet("900101-1234567", new String[] { "1111", "2222" }, "110-123");
		processor.checkPostProcess(new Context(TX_ID), response);
		print("after checkPostProcess", response);
	}

	/**
	 * 프레임워크 시작: nc.core.ICryptoFactoryManager("md5", "cipher")와 nc.core.IBizComponentMetaDataRegistry를 등록한다.
	 * @param keyFile "cipher" 키 파일 경로
	 * @return "cipher" CryptoManager
	 */
	public static CryptoManager start(String keyFile) throws Exception {
		FileKeySaver keySaver = new FileKeySaver();
		keySaver.setKeyFile(keyFile);
		CryptoManager cipher = new CryptoManager();
		cipher.setKeySaver(keySaver);
		// init comes after setKeySaver because the key is read or created through that saver.
		cipher.init();

		Map cryptos = new HashMap();
		cryptos.put("md5", new Md5CryptoManager());
		cryptos.put("cipher", cipher);
		CryptoFactoryManager factory = new CryptoFactoryManager();
		factory.setCryptos(cryptos);
		// ComponentRegistry keeps one static HashMap, so calling start again replaces both
		// registrations under the same names.
		ComponentRegistry.register("nc.core.ICryptoFactoryManager", factory);

		RecordSetMetaData accounts = new RecordSetMetaData();
		accounts.setId("accounts");
		accounts.setFieldMetaDataList(Arrays.asList(new Object[] { field("no", true), field("bank", false) }));
		DataSetMetaData io = new DataSetMetaData();
		io.setFieldMetaDataList(Arrays.asList(new Object[] { field("name", false), field("ssn", true), field("cards", true) }));
		io.setRecordSetMetaDataList(Collections.singletonList(accounts));
		MethodMetaData method = new MethodMetaData();
		method.setInputIoMetaData(io);
		// One DataSetMetaData serves both directions, so the fields decoded on the way in are the
		// ones encoded on the way out.
		method.setOutputIoMetaData(io);
		BizComponentMetaDataRegistry registry = new BizComponentMetaDataRegistry();
		// The map holds only TX_ID, so any other transaction id gets null from getMethodMetaData.
		registry.setMethods(Collections.singletonMap(TX_ID, method));
		ComponentRegistry.register("nc.core.IBizComponentMetaDataRegistry", registry);

		return cipher;
	}

	private static FieldMetaData field(String id, boolean encrypted) {
		FieldMetaData field = new FieldMetaData();
		field.setId(id);
		field.setEncrypted(encrypted);
		return field;
	}

	/**
	 * name, ssn, cards 필드와 accounts 레코드셋(레코드마다 no와 bank)을 가진 데이터셋을 만든다.
	 */
	public static DataSet dataSet(String ssn, String[] cards, String accountNo) {
		DataSet ds = new DataSet();
		ds.putField("name", "홍길동");
		ds.putField("ssn", ssn);
		ds.putFieldValues("cards", cards);
		RecordSet accounts = new RecordSet();
		// Exactly two account records are built. Record 0 gets accountNo and record 1 gets a null
		// no, so both a value and a missing one pass through the processor.
		for (int i = 0; i < 2; i++) {
			Record record = new Record();
			record.set("no", i == 0 ? accountNo : null);
			record.set("bank", "bank" + i);
			accounts.records.add(record);
		}
		ds.recordSets.put("accounts", accounts);
		return ds;
	}

	private static void print(String title, DataSet ds) {
		System.out.println(title + " : name=" + ds.getField("name") + ", ssn=" + ds.getField("ssn") + ", cards="
				+ Arrays.asList(ds.getFieldValues("cards")) + ", accounts=" + ((RecordSet) ds.getRecordSet("accounts")).records);
	}

	/**
	 * 필드를 id로 담는 데이터셋.
	 */
	public static class DataSet extends HashMap implements IDataSet {
		/**
		 * Record sets live in this separate map, while single and array fields share the HashMap
		 * itself, keyed by id.
		 */
		public Map recordSets = new HashMap();

		public Object getObjectField(String id) {
			return get(id);
		}

		/**
		 * The stored value is cast, so reading an array field through getField throws
		 * ClassCastException; getObjectField returns either kind unchanged.
		 */
		public String getField(String id) {
			return (String) get(id);
		}

		public void putField(String id, String value) {
			put(id, value);
		}

		public String[] getFieldValues(String id) {
			return (String[]) get(id);
		}

		public void putFieldValues(String id, String[] values) {
			put(id, values);
		}

		public IRecordSet getRecordSet(String id) {
			return (IRecordSet) recordSets.get(id);
		}
	}

	/**
	 * 레코드 목록.
	 */
	public static class RecordSet implements IRecordSet {
		public List records = new ArrayList();

		public Iterator getRecords() {
			return records.iterator();
		}
	}

	/**
	 * 필드를 id로 담는 레코드.
	 */
	public static class Record extends HashMap implements IRecord {
		/**
		 * Overloads HashMap.get(Object) with a String parameter, so calls with a String id land
		 * here and cast the value.
		 */
		public String get(String id) {
			return (String) super.get(id);
		}

		public void set(String id, String value) {
			put(id, value);
		}
	}

	/**
	 * 거래 id 하나를 가진 온라인 컨텍스트이자 거래.
	 */
	public static class Context implements IOnlineContext, IOnlineContext.ITransaction {
		private String txId;

		public Context(String txId) {
			this.txId = txId;
		}

		/**
		 * Returns itself, so one object answers both getTransaction and getTxId.
		 */
		public ITransaction getTransaction() {
			return this;
		}

		public String getTxId() {
			return txId;
		}
	}
}
