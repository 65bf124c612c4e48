package com.bravimex.epicworldgenerator.utils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Extracts ZIP archives to filesystem directories.
 *
 * <p>Process:
 * 1. Create output directory if it does not exist
 * 2. Iterate through ZIP entries
 * 3. For directories: create corresponding directory structure
 * 4. For files: extract to destination path using BufferedOutputStream
 * 5. Use 4KB buffer for I/O
 *
 * <p>I/O errors are rethrown unchecked.
 */
public final class ZipExtractor {
  private static final int BUFFER_SIZE = 4096;

  /**
   * Extracts the contents of the ZIP file to the destination directory.
   *
   * <p>Creates directories for ZIP directory entries and for the folders that files
   * sit in, and extracts files using buffered I/O. Entries that would resolve outside the destination are skipped.
   *
   * @param zipFilePath Path to the ZIP file to extract
   * @param destDirectory Directory to extract files into (created if missing)
   */
  public void extract(String zipFilePath, String destDirectory) {
    try {
      File destDir = new File(destDirectory);
      if (!destDir.exists()) {
        destDir.mkdir();
      }
      String destRoot = destDir.getCanonicalPath() + File.separator;

      ZipInputStream zipStream = new ZipInputStream(new FileInputStream(zipFilePath));
      for (ZipEntry nextEntry = zipStream.getNextEntry(); nextEntry != null; nextEntry = zipStream.getNextEntry()) {
        String fileName = destDirectory + File.separator + nextEntry.getName();

        if (!new File(fileName).getCanonicalPath().startsWith(destRoot)) {
          zipStream.closeEntry();
          continue;
        }

        if (!nextEntry.isDirectory()) {
          new File(fileName).getParentFile().mkdirs();
          writeEntry(zipStream, fileName);
        } else {
          File dir = new File(fileName);
          dir.mkdirs();
        }

        zipStream.closeEntry();
      }

      zipStream.close();
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private void writeEntry(ZipInputStream zipStream, String filePath) {
    try {
      BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(filePath));
      byte[] bytesIn = new byte[BUFFER_SIZE];
      for (int read = 0; (read = zipStream.read(bytesIn)) != -1; bos.write(bytesIn, 0, read)) {
        // no-op: write occurs in the loop update
      }

      bos.close();
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public static String unscramble(String scrambled) {
    int firstKey = 5 << 4 ^ 1;
    int length = scrambled.length();
    char[] chars = new char[length];
    int secondKey = 5 << 3 ^ 2;
    int last = length - 1;
    int index;
    int cursor = index = last;
    firstKey = 4 << 4 ^ (3 << 2 ^ 1);
    while (cursor >= 0) {
      int next = index - 1;
      chars[index] = (char) (scrambled.charAt(index) ^ firstKey);
      if (next < 0) {
        break;
      }
      index = next - 1;
      chars[next] = (char) (scrambled.charAt(next) ^ secondKey);
      cursor = index;
    }

    return new String(chars);
  }

  // Rethrows checked exceptions without declaring them
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
