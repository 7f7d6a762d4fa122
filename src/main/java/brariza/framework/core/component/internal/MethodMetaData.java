/*
 * Pairs the layout of a method's request with that of its response; BizComponentMetaDataRegistry
 * maps each transaction id to one of these, and both sides may share one object.
 */
package brariza.framework.core.component.internal;

import brariza.framework.core.component.IIoMetaData;

/**
 * 업무 컴포넌트 메소드의 입출력 메타데이터.
 * 
 */
public class MethodMetaData {

	private IIoMetaData inputIoMetaData = null;
	private IIoMetaData outputIoMetaData = null;

	public IIoMetaData getInputIoMetaData() {
		return inputIoMetaData;
	}

	public void setInputIoMetaData(IIoMetaData inputIoMetaData) {
		this.inputIoMetaData = inputIoMetaData;
	}

	public IIoMetaData getOutputIoMetaData() {
		return outputIoMetaData;
	}

	public void setOutputIoMetaData(IIoMetaData outputIoMetaData) {
		this.outputIoMetaData = outputIoMetaData;
	}
}
