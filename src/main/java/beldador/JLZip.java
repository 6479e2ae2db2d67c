/*
 * Reads named entries from the archive whose path is given at construction, loading each whole
 * entry into memory; failures print a message and yield null.
 */
package beldador;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public abstract class JLZip {
	private String jar_file;

	protected JLZip(String jar_file) {
		this.jar_file = jar_file;
	}



	//zipファイルから読み込むためのメソッド
	public InputStream getInputStream(String f) {
		try (ZipFile zf = new ZipFile(jar_file)) {
			// A missing entry makes getEntry return null, which ends in the catch and returns
			// null.
			return new ByteArrayInputStream(zf.getInputStream(zf.getEntry(f)).readAllBytes());
		} catch(Exception e) {
			System.out.println("zipエラー:" + f);
			return null;
		}
	}
	//同じくzipファイルから読み込む(ZipInputStream)
	public ZipInputStream getZipInputStream(String f) {
		try {
			return new ZipInputStream(getInputStream(f));
		} catch (Exception e) {
			System.out.println("zipisエラー");
			return null;
		}
	}
}
