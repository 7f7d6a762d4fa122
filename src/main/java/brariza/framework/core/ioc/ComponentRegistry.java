package brariza.framework.core.ioc;

import java.util.HashMap;
import java.util.Map;

/**
 * 프레임워크 컴포넌트를 이름으로 등록하고 찾는 레지스트리.
 * 
 */
public class ComponentRegistry {

	private static final Map components = new HashMap();

	private ComponentRegistry() {
	}

	/**
	 * name으로 컴포넌트를 등록한다.
	 * @param name 등록 이름
	 * @param component 등록할 컴포넌트
	 */
	public static void register(String name, Object component) {
		components.put(name, component);
	}

	/**
	 * name으로 등록된 컴포넌트를 반환한다.
	 * @param name 등록 이름
	 * @return 등록된 컴포넌트, 없으면 null
	 */
	public static Object lookup(String name) {
		return components.get(name);
	}
}
