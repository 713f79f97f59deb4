/*
 * Identifies an image format from the leading bytes of a file or stream, without decoding the
 * image. parseFile opens the file and passes the stream to getType, which wraps it in a
 * StreamHeaderReader for readType. readType reads strictly forward and tries JPEG, PNG, GIF and
 * RIFF/WebP in that order, returning at the first match. For PNG and some WebP chunks it reads one
 * more flag byte to pick the alpha variant.
 */
package com.eltalix.yanxishe.wxshare.utils.ImageParser;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

/**
 * 图片头部文件解析
 *
 */
public final class DefaultImageHeaderParser implements ImageHeaderParser {

    static final byte[] EMPTY_BYTES = "".getBytes(Charset.forName("UTF-8"));

    private static final int[] EMPTY_INTS = new int[0];

    @NonNull
    private ImageType readType(HeaderReader reader) throws IOException {
        final int firstTwoBytes = reader.getUInt16();

        // JPEG.
        if (firstTwoBytes == 0xFFD8) {
            return ImageType.JPEG;
        }

        // Joins two 16-bit reads big-endian: 0x1234 then 0x5678 give 0x12345678. At end of stream
        // each read gives -1, which the masks turn into 0xFF, so an empty stream yields 0xFFFF for
        // each pair.
        final int firstFourBytes = (firstTwoBytes << 16) & 0xFFFF0000 | reader.getUInt16() & 0xFFFF;

        if (firstFourBytes == 0x89504E47) {
            // Four bytes are already read, so after this skip the byte read next sits at offset 25
            // of the stream.
            reader.skip(21);
            // Color type byte of the IHDR chunk.
            final int transparencyByte = reader.readByte();
            // A color type of 3 or higher gives PNG_A; a -1 from end of stream falls below 3 and
            // gives PNG.
            return transparencyByte >= 3 ? ImageType.PNG_A : ImageType.PNG;
        }

        // GIFs begin with GIF8[7,9]a.
        final int firstThreeBytes = firstFourBytes >> 8;
        if (firstThreeBytes == 0x474946) {
            return ImageType.GIF;
        }

        if (firstFourBytes != 0x52494646) { // RIFF
            return ImageType.UNKNOWN;
        }

        // WebP.
        reader.skip(4);
        final int thirdFourBytes =
                (reader.getUInt16() << 16) & 0xFFFF0000 | reader.getUInt16() & 0xFFFF;

        if (thirdFourBytes != 0x57454250) { // WEBP
            return ImageType.UNKNOWN;
        }

        // Chunk header: "VP8" followed by 'X' (extended), 'L' (lossless) or another byte.
        final int fifthAndSixToNineByte =
                (reader.getUInt16() << 16) & 0xFFFF0000 | reader.getUInt16() & 0xFFFF;

        // The mask keeps only the first three chunk-header bytes for this test; the low byte is
        // kept for the checks below and selects the variant.
        if ((fifthAndSixToNineByte & 0xFFFFFF00) != 0x56503800) { // VP8
            return ImageType.UNKNOWN;
        }

        if ((fifthAndSixToNineByte & 0xFF) == 0x58) {
            reader.skip(4);
            // VP8X: the alpha flag is bit 4 of the flags byte.
            final int xByte = reader.readByte();
            final boolean hasTransparency = (xByte & 0x10) != 0;
            return hasTransparency ? ImageType.WEBP_A : ImageType.WEBP;
        } else if ((fifthAndSixToNineByte & 0xFF) == 0x4C) {
            reader.skip(4);
            // VP8L: check bit 3 of the first byte after the chunk size.
            final int txByte = reader.readByte();
            final boolean hasTransparency = (txByte & 0x8) != 0;
            return hasTransparency ? ImageType.WEBP_A : ImageType.WEBP;
        }

        // Simple VP8 format.
        return ImageType.WEBP;
    }

    /**
     * 单例持有类
     */
    private static class InstanceHolder {
        /**
         * Built the first time getInstance touches the holder class, which the JVM initializes
         * once.
         */
        private static ImageHeaderParser INSTANCE = new DefaultImageHeaderParser();
    }


    public static ImageHeaderParser getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @NonNull
    @Override
    public ImageType parseFile(@NonNull File file) throws IOException {
        // A null or missing file gives UNKNOWN without opening a stream.
        if (file == null || !file.exists()) {
            return ImageType.UNKNOWN;
        }
        InputStream is = new FileInputStream(file);
        ImageType type = getType(is);
        is.close();
        return type;
    }

    @NonNull
    @Override
    public ImageType getType(@NonNull InputStream is) throws IOException {
        if (is != null) {
            // Detection reads from the stream's current position and consumes the header bytes;
            // nothing rewinds the stream afterwards.
            return readType(new StreamHeaderReader(is));
        } else {
            return ImageType.UNKNOWN;
        }
    }

    private interface HeaderReader {
        int readByte() throws IOException;

        int getUInt16() throws IOException;

        long skip(long total) throws IOException;
    }

    private static final class StreamHeaderReader implements HeaderReader {
        private final InputStream is;

        StreamHeaderReader(InputStream is) {
            this.is = is;
        }

        @Override
        public int readByte() throws IOException {
            return is.read();
        }

        @Override
        public int getUInt16() throws IOException {
            return (is.read() << 8 & 0xFF00) | (is.read() & 0xFF);
        }

        @Override
        public long skip(long total) throws IOException {
            if (total < 0) {
                return 0;
            }
            long toSkip = total;
            while (toSkip > 0) {
                long skipped = is.skip(toSkip);
                // InputStream.skip may return 0 before end of stream, so one byte is read to tell
                // a stall apart from end of stream.
                if (skipped <= 0) {
                    if (is.read() == -1) {
                        // We've reached EOF.
                        break;
                    } else {
                        // skip made no progress, so a single read counts as one skipped byte.
                        skipped = 1;
                    }
                }
                toSkip -= skipped;
            }
            // This is less than total only when end of stream came first; readType ignores the
            // count.
            return total - toSkip;
        }
    }

}
