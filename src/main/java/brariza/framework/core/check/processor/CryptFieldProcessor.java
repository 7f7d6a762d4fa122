/*
 * Decrypts the fields that the current transaction's input metadata marks as encrypted before the
 * business logic runs, and encrypts the marked output fields after it runs. Both check methods
 * look up the method metadata by transaction id, act only on dataSet-type metadata (type 0), and
 * walk the top-level fields first and then every record of every declared record set. Each value
 * is passed through preProcess or postProcess, which hand non-null strings to the injected
 * ICryptoManager. The cryptoManager must be injected before either check runs.
 */
package brariza.framework.core.check.processor;

import java.util.Iterator;
import java.util.List;

import brariza.framework.core.check.CheckException;
import brariza.framework.core.check.IChecker;
import brariza.framework.core.component.IBizComponentMetaDataRegistry;
import brariza.framework.core.component.IIoMetaData;
import brariza.framework.core.component.internal.DataSetMetaData;
import brariza.framework.core.component.internal.FieldMetaData;
import brariza.framework.core.component.internal.RecordSetMetaData;
import brariza.framework.core.crypt.ICryptoManager;
import brariza.framework.core.data.IDataSet;
import brariza.framework.core.data.IOnlineContext;
import brariza.framework.core.data.IRecord;
import brariza.framework.core.data.IRecordSet;
import brariza.framework.core.data.IValueObject;
import brariza.framework.core.ioc.ComponentRegistry;

/**
 * 암호화 작업코드의 필드 처리 프로세서
 *
 */
public class CryptFieldProcessor implements IChecker {

	/**
	 * Shared by both directions, so one manager must both decode incoming values and encode
	 * outgoing ones with the same key.
	 */
	private ICryptoManager cryptoManager = null;

	/**
	 * 암호화 처리 utility 설정
	 */
	public void setCryptoManager(ICryptoManager cm) {
		this.cryptoManager = cm;
	}

	public void checkPreProcess(IOnlineContext onlineCtx, IValueObject requestData) throws CheckException {
		IBizComponentMetaDataRegistry registry = (IBizComponentMetaDataRegistry) ComponentRegistry
				.lookup("nc.core.IBizComponentMetaDataRegistry");
		// Input metadata of the method bound to the current transaction id; if the registry has no
		// entry for that id, this chain throws before any field is touched.
		IIoMetaData imd = registry.getMethodMetaData(onlineCtx.getTransaction().getTxId()).getInputIoMetaData();

		// 0 : dataSet 형식의 메타데이터
		if (imd.getMetaDataType() == 0) {
			// When the metadata is type 0 the request must be an IDataSet, or this cast throws
			// ClassCastException.
			IDataSet ds = (IDataSet) requestData;
			DataSetMetaData dmd = (DataSetMetaData) imd;

			// dataSet 처리
			Iterator fieldMetaDatas = dmd.getFieldMetaDataList().iterator();
			while (fieldMetaDatas.hasNext()) {
				FieldMetaData fmd = (FieldMetaData) fieldMetaDatas.next();
				if (fmd.isEncrypted()) {
					String key = fmd.getId();
					// Read as a raw object so that array values can be told apart from single
					// strings; a field that is absent or null is left untouched.
					Object obj = ds.getObjectField(key);
					if (obj != null) {
						if (obj.getClass().isArray()) { // array
							// Each element is decrypted on its own and the whole array is
							// replaced, so a null element stays null.
							String[] values = ds.getFieldValues(key);
							String[] processedValues = new String[values.length];
							for (int i = 0; i < values.length; i++) {
								processedValues[i] = this.preProcess(values[i]);
							}
							ds.putFieldValues(key, processedValues);
						} else // single field
						{
							ds.putField(key, this.preProcess(ds.getField(key)));
						}
					}
				}
			}

			// recordSet 처리
			Iterator recordSetMetaDatas = dmd.getRecordSetMetaDataList().iterator();
			while (recordSetMetaDatas.hasNext()) {
				RecordSetMetaData rsmd = (RecordSetMetaData) recordSetMetaDatas.next();
				// A record set that is declared in the metadata but missing from the data is
				// skipped.
				IRecordSet rs = ds.getRecordSet(rsmd.getId());

				if (rs != null) {
					Iterator records = rs.getRecords();
					List fmdList = rsmd.getFieldMetaDataList();

					while (records.hasNext()) {
						IRecord record = (IRecord) records.next();

						// A fresh iterator over the same field metadata list is needed for every
						// record, because an iterator cannot be reused once exhausted.
						Iterator fields = fmdList.iterator();
						while (fields.hasNext()) {
							FieldMetaData fmd = (FieldMetaData) fields.next();

							if (fmd.isEncrypted()) {
								String key = fmd.getId();
								String value = record.get(key);
								// A null cell is written back as null, because preProcess returns
								// null without calling the manager.
								record.set(key, this.preProcess(value));
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Mirrors checkPreProcess but reads the output metadata and encrypts, so marked fields leave
	 * in their encoded form.
	 */
	public void checkPostProcess(IOnlineContext onlineCtx, IValueObject responseData) throws CheckException {
		IBizComponentMetaDataRegistry registry = (IBizComponentMetaDataRegistry) ComponentRegistry
				.lookup("nc.core.IBizComponentMetaDataRegistry");
		IIoMetaData imd = registry.getMethodMetaData(onlineCtx.getTransaction().getTxId()).getOutputIoMetaData();

		// 0 : dataSet 형식의 메타데이터
		if (imd.getMetaDataType() == 0) {
			IDataSet ds = (IDataSet) responseData;
			DataSetMetaData dmd = (DataSetMetaData) imd;

			// dataSet 처리
			Iterator fieldMetaDatas = dmd.getFieldMetaDataList().iterator();
			while (fieldMetaDatas.hasNext()) {
				FieldMetaData fmd = (FieldMetaData) fieldMetaDatas.next();
				if (fmd.isEncrypted()) {

					String key = fmd.getId();
					Object obj = ds.getObjectField(key);

					if (obj != null) {
						if (obj.getClass().isArray()) // array
						{
							String[] values = ds.getFieldValues(key);
							String[] processedValues = new String[values.length];
							for (int i = 0; i < values.length; i++) {
								processedValues[i] = this.postProcess(values[i]);
							}
							ds.putFieldValues(key, processedValues);
						} else // single field
						{
							ds.putField(key, this.postProcess(ds.getField(key)));
						}

					}
				}

			}

			// recordSet 처리
			Iterator recordSetMetaDatas = dmd.getRecordSetMetaDataList().iterator();
			while (recordSetMetaDatas.hasNext()) {
				RecordSetMetaData rsmd = (RecordSetMetaData) recordSetMetaDatas.next();
				IRecordSet rs = ds.getRecordSet(rsmd.getId());

				if (rs != null) {
					Iterator records = rs.getRecords();
					List fmdList = rsmd.getFieldMetaDataList();

					while (records.hasNext()) {
						IRecord record = (IRecord) records.next();

						Iterator fields = fmdList.iterator();
						while (fields.hasNext()) {
							FieldMetaData fmd = (FieldMetaData) fields.next();

							if (fmd.isEncrypted()) {
								String key = fmd.getId();
								String value = record.get(key);

								record.set(key, this.postProcess(value));
							}
						}
					}
				}
			}
		}
	}

	/**
	 * 로직 실행전에 필드를 복호화 한다.
	 */
	protected String preProcess(String value) {
		// Null passes through unchanged, while an empty string is still handed to the manager.
		if (value == null)
			return null;

		return cryptoManager.decode(value);
	}

	/**
	 * 로직 실행후에 필드를 암호화 한다.
	 */
	protected String postProcess(String value) {
		if (value == null)
			return null;

		return cryptoManager.encode(value);
	}
}
