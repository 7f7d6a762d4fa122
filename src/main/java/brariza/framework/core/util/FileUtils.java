package brariza.framework.core.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.file.Files;

/**
 * 파일 읽기/쓰기 유틸리티.
 * 
 */
public class FileUtils {

	private FileUtils() {
	}

	/**
	 * 문자열을 encoding으로 파일에 쓴다.
	 * @param text 쓸 문자열
	 * @param path 파일 경로
	 * @param encoding 인코딩
	 * @param append true이면 파일 끝에 덧붙인다.
	 */
	public static void write(String text, String path, String encoding, boolean append) throws IOException {
		Writer out = new OutputStreamWriter(new FileOutputStream(path, append), encoding);
		try {
			out.write(text);
		} finally {
			out.close();
		}
	}

	/**
	 * 파일 내용을 encoding으로 읽어 문자열로 반환한다.
	 * @param path 파일 경로
	 * @param encoding 인코딩
	 * @return 파일 내용
	 * @throws FileNotFoundException 파일이 없을 때
	 */
	public static String readString(String path, String encoding) throws IOException {
		File file = new File(path);
		if (!file.isFile()) {
			throw new FileNotFoundException(path);
		}
		return new String(Files.readAllBytes(file.toPath()), encoding);
	}
}
