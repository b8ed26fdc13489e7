/*
 * Packs files into zip archives and unpacks them with Commons Compress. The zip overloads all lead
 * into zip(File[], String), which walks the inputs through list() into a map of relative entry
 * names to files and streams each file into the output. zips() builds an inner zip in memory and
 * stores it as one entry of an outer zip. unzip() writes plain entries under the target folder and
 * expands each entry ending in .zip into a folder of its own, with checkInside() rejecting any
 * path that resolves outside its folder.
 */
package com.ralbetec.jalnoren.base.util;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.commons.compress.archivers.ArchiveException;
import org.apache.commons.compress.archivers.ArchiveOutputStream;
import org.apache.commons.compress.archivers.ArchiveStreamFactory;
import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipArchiveInputStream;
import org.apache.commons.compress.archivers.zip.ZipArchiveOutputStream;
import org.apache.commons.compress.archivers.zip.ZipFile;
import org.apache.commons.compress.utils.IOUtils;
import org.apache.commons.io.output.ByteArrayOutputStream;
import org.apache.commons.lang.StringUtils;

/**
 * zip打包解包
 * 
 */
public final class ZipUtil {

	/**
	 * 本地测试用
	 * 
	 * @param args
	 * @throws IOException
	 * @throws ArchiveException
	 */
	public static void main(String[] args) throws IOException,
			ArchiveException {
		unzip("D:\\1.zip", "D:\\test");
		System.out.println("done!");
	}

	/**
	 * 压缩文件夹下所有文件到zip包
	 * 
	 * @param dir
	 *            源目录
	 * @param out
	 *            目标zip包
	 */
	public static void zipDir(String dir, String out) {
		File d = new File(dir);
		if (d.isDirectory()) {
			// 目录下所有子文件
			File[] files = d.listFiles();
			// Passing the children rather than d itself puts them at the archive root, so
			// dir/img/a.png is stored as img/a.png; if dir is not a directory nothing is written.
			zip(files, out);
		}
	}

	/**
	 * 压缩单个文件到zip包
	 * 
	 * @param file
	 *            源文件
	 * @param out
	 *            目标zip包
	 */
	public static void zip(String file, String out) {
		File[] files = { new File(file) };
		zip(files, out);
	}

	/**
	 * 压缩单个文件到zip包
	 * 
	 * @param file
	 *            源文件
	 * @param out
	 *            目标zip包
	 */
	public static void zip(File file, String out) {
		File[] files = { file };
		zip(files, out);
	}

	/**
	 * 压缩多个文件到zip包
	 * 
	 * @param files
	 *            文件数组
	 * @param out
	 *            目标文件
	 */
	public static void zip(File[] files, String out) {

		if (files != null) {
			// Keys are entry names, so two inputs that yield the same relative name keep only the
			// later one, and entries are written in HashMap order rather than input order.
			Map<String, File> map = new HashMap<String, File>();
			for (File f : files) {
				list(f, null, map);
			}
			// When no regular files are found, no output file is created.
			if (!map.isEmpty()) {
				ZipArchiveOutputStream zaos = null;
				InputStream is = null;
				try {
					zaos = new ZipArchiveOutputStream(
							new File(out));
					Iterator<Entry<String, File>> fileIter = map.entrySet()
							.iterator();
					while (fileIter.hasNext()) {
						Entry<String, File> entry = fileIter.next();
						File file = entry.getValue();
						ZipArchiveEntry zae = new ZipArchiveEntry(file, entry
								.getKey());
						zaos.putArchiveEntry(zae);
						is = new FileInputStream(file);
						byte[] b = new byte[1024 * 5];
						int len = 0;
						while ((len = is.read(b)) != -1) {
							zaos.write(b, 0, len);
						}
						is.close();
						zaos.closeArchiveEntry();
					}
					zaos.finish();
					zaos.close();
				} catch (IOException e) {
					// An IOException is only logged, so the output may be left partial.
					Log.e("ziputil", "zip failed", e);
				} finally {
					// These release whatever an exception left open; after the normal path they
					// close already-closed streams again.
					IOUtils.closeQuietly(is);
					IOUtils.closeQuietly(zaos);
				}
			}
		}
	}

	/**
	 * Packs the files into an inner zip held in memory, then stores it as the single entry
	 * innerzip inside outzip.
	 * 
	 * @return whether outzip was written whole
	 */
	public static boolean zips(String[] files, String outzip, String innerzip) {
		try {

			// The inner zip is held entirely in memory, and its entries use only each file's own
			// name, so files from different folders with the same name share an entry name.
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ZipArchiveOutputStream ostemp = new ZipArchiveOutputStream(baos);
			// GBK applies only to the inner zip's entry names; the outer archive keeps the library
			// default.
			ostemp.setEncoding("GBK");
			for (String path : files) {
				File f = new File(path);
				ostemp.putArchiveEntry(new ZipArchiveEntry(f.getName()));
				InputStream is = new FileInputStream(f);
				try {
					IOUtils.copy(is, ostemp);
				} finally {
					is.close();
				}
				ostemp.closeArchiveEntry();
			}
			ostemp.finish();
			ostemp.close();
			OutputStream out = new FileOutputStream(outzip);
			ArchiveOutputStream os = new ArchiveStreamFactory()
					.createArchiveOutputStream(ArchiveStreamFactory.ZIP, out);
			os.putArchiveEntry(new ZipArchiveEntry(innerzip));

			// writeTo copies the finished inner zip bytes as the content of the single outer
			// entry.
			baos.writeTo(os);
			os.closeArchiveEntry();
			baos.close();
			os.finish();
			os.close();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ArchiveException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 解压ZIP包
	 * 
	 * @param zipfile
	 *            源ZIP包
	 * @param outpath
	 *            目标文件夹
	 * @return 解压是否成功
	 */
	public static boolean unzip(String zipfile, String outpath) {
		return unzip(new File(zipfile), outpath);
	}

	/**
	 * 解压ZIP包
	 * 
	 * @param zipfile
	 *            源ZIP包
	 * @param outpath
	 *            目标文件夹
	 * @return 解压是否成功
	 */
	public static boolean unzip(File zipfile, String outpath) {
		boolean success = false;
		ZipFile zf = null;
		FileOutputStream fos = null;
		InputStream is = null;
		try {
			zf = new ZipFile(zipfile, "gbk");
			File folder = new File(outpath);
			if (!folder.exists()) {
				folder.mkdirs();
			}
			File base = new File(folder + File.separator);
			@SuppressWarnings("unchecked")
			Enumeration<ZipArchiveEntry> files = zf.getEntries();
			while (files.hasMoreElements()) {
				ZipArchiveEntry zae = files.nextElement();
				String zipname = zae.getName();
				// For zipname res/pack.zip with outpath /sd/out, innerzip is res/pack and its
				// entries land under /sd/out/res/pack; entries of the inner zip are copied as
				// files even if they are zips themselves.
				if (zipname.endsWith(".zip")) {//内层zip为专门资源
					String innerzip = StringUtils
							.removeEnd(zipname, ".zip");
					File innerfolder = new File(folder + File.separator
							+ innerzip);
					// A failed check throws IOException, which ends the whole unzip with false
					// while files already written stay on disk.
					checkInside(base, innerfolder);
					if (!innerfolder.exists()) {
						innerfolder.mkdirs();
					}
					ZipArchiveInputStream zais = new ZipArchiveInputStream(zf
							.getInputStream(zae), "GBK", true);
					is = zais;
					ZipArchiveEntry innerzae;
					while ((innerzae = zais.getNextZipEntry()) != null) {
						String innername = folder + File.separator
								+ innerzip + File.separator + innerzae.getName();
						checkInside(innerfolder, new File(innername));
						// A directory entry is only made; a file's parent folders are made first.
						if (innerzae.isDirectory()) {
							new File(innername).mkdirs();
							continue;
						}
						new File(innername).getParentFile().mkdirs();
						fos = new FileOutputStream(innername);
						IOUtils.copy(zais, fos);
						fos.flush();
						fos.close();
					}
					zais.close();
				} else {//其他文件
					ZipArchiveEntry packinfo = zf.getEntry(zipname);
					String filename = folder + File.separator + zipname;
					checkInside(base, new File(filename));
					// The folder is cut at the last "/", so entry img/a.png under /sd/out gives
					// /sd/out/img, and a directory entry img/ also gives /sd/out/img.
					File dir = new File(StringUtils.substringBeforeLast(
							filename, "/"));
					if (!dir.exists()) {
						dir.mkdirs();
					}
					// A directory entry has its folder made above and nothing to write.
					if (zae.isDirectory()) {
						continue;
					}
					fos = new FileOutputStream(filename);
					is = zf.getInputStream(packinfo);//用zf读，不然乱码
					IOUtils.copy(is, fos);
					is.close();
					fos.flush();
					fos.close();
				}
			}
			zf.close();
			// success is set only after every entry has been processed.
			success = true;
		} catch (IOException e) {
			e.printStackTrace();
			success = false;
		} finally {
			IOUtils.closeQuietly(fos);
			IOUtils.closeQuietly(is);
			IOUtils.closeQuietly(zf);
		}
		return success;
	}

	/**
	 * 确认目标路径位于目录之内
	 * 
	 * @param dir
	 * @param target
	 * @throws IOException
	 */
	private static void checkInside(File dir, File target) throws IOException {
		// Canonical paths resolve .. and symbolic links before comparing, so an entry ../x under
		// /sd/out becomes /sd/x and is rejected.
		String dirPath = dir.getCanonicalPath();
		String targetPath = target.getCanonicalPath();
		// Adding the separator keeps a sibling such as /sd/out2 from passing as inside /sd/out;
		// the folder itself is accepted by the equals test.
		String prefix = dirPath.endsWith(File.separator) ? dirPath : dirPath
				+ File.separator;
		if (!targetPath.equals(dirPath) && !targetPath.startsWith(prefix)) {
			throw new IOException("Entry is outside of the target dir: "
					+ target.getPath());
		}
	}

	/**
	 * 递归获取文件
	 * 
	 * @param f
	 * @param parent
	 * @param map
	 */
	private static void list(File f, String parent, Map<String, File> map) {
		// Names are built with "/" from the top-level input down, so list on folder docs holding
		// a.txt yields docs/a.txt; empty folders and paths that are neither file nor folder add no
		// entries.
		String name = f.getName();
		if (parent != null) {
			name = parent + "/" + name;
		}
		if (f.isFile()) {
			map.put(name, f);
		} else if (f.isDirectory()) {
			// listFiles() returns null when a folder cannot be read; such a folder adds nothing.
			File[] files = f.listFiles();
			for (int i = 0; files != null && i < files.length; i++) {
				list(files[i], name, map);
			}
		}
	}
}
