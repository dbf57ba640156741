/*
 * Stand-in for the maker's common library (cn.net.brivedex.common), which can't be had:
 * only the members that the plugins call, written from their callers.
 */
package cn.net.brivedex.common.image;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

public class ImageUtil {
    /** 文件内容是否为 ImageIO 能识别的图片 */
    public static boolean isImage(File file) throws IOException {
        return getFormatName(file) != null;
    }

    /** 图片格式名称（小写，如 png），不是图片时为 null */
    public static String getFormatName(File file) throws IOException {
        try (ImageInputStream in = ImageIO.createImageInputStream(file)) {
            Iterator<ImageReader> readers = in == null ? null : ImageIO.getImageReaders(in);
            return readers == null || !readers.hasNext() ? null : readers.next().getFormatName().toLowerCase();
        }
    }

    /** 把文件后缀改为 suffix（如 .png），返回改名后的文件 */
    public static File renameSuffix(File file, String suffix) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        File renamed = new File(file.getParentFile(), (dot < 0 ? name : name.substring(0, dot)) + suffix);
        return file.renameTo(renamed) ? renamed : file;
    }

    /** 文件后缀（如 .png），没有时为空串 */
    public static String getSuffix(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot);
    }
}
