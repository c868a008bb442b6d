/*
 * Reads one data chunk from a WF container stored in the app's assets or on the file system. A
 * file starts with an 8-byte magic, a byte-order flag (0 means little-endian) and a two-byte field
 * that is read and discarded. After that come a header chunk of type 0, the data chunks and an end
 * chunk of type -1. Each chunk holds a 4-byte length, type and code in the file's byte order, then
 * the payload and a 4-byte tag. The search returns the first chunk whose type / 100 equals the
 * category and whose code matches, with its payload decoded by type % 100, or null if the end
 * chunk comes first.
 */
package com.belribex.anycam;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.Flushable;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

public final class WfReader {

    /** The 8-byte magic that opens every .wf file, as hex ("WFDATA01"). */
    static final String MAGIC = "5746444154413031";

    /**
     * Stream version used for asset paths; it reads strictly in order through readBytes because an
     * InputStream offers no seeking. It closes the stream on both return paths, and the caller's
     * try-with-resources closes it again or on an exception.
     */
    private static Chunk findChunk(InputStream inputStream, int category, int code) throws IOException {
        List<Chunk> chunks = new ArrayList<>();
        boolean isLittleEndian;

        byte[] idBuffer = readBytes(inputStream, 8);
        if (!MAGIC.equals(CipherUtil.toHex(idBuffer))) {
            throw new IOException("Not a WF file.");
        }

        byte[] eBuffer = readBytes(inputStream, 1);
        // Any nonzero flag byte selects big-endian.
        isLittleEndian = (eBuffer[0] == 0);

        byte[] cBuffer = readBytes(inputStream, 2);
        // The two-byte value is decoded but not kept; the read only advances the stream past it.
        bytesToUnsignedShort(cBuffer, isLittleEndian);

        Chunk headerChunk = readChunkFromStream(inputStream, isLittleEndian);
        if (headerChunk.type != 0) {
            throw new IOException("WF file first chunk is not a header");
        }

        while (true) {
            Chunk nowChunk = readChunkFromStream(inputStream, isLittleEndian);
            if (nowChunk.type == -1) {    // end chunk
                break;
            }
            validateChunkType(nowChunk.type);
            // Example: type 1205 with category 12 matches because 1205 / 100 = 12, and 1205 % 100
            // = 5 later picks AES decoding. Chunks that do not match are read in full and dropped.
            if (nowChunk.type / 100 == category && nowChunk.code == code) {
                chunks.add(nowChunk);
                // Only the matching chunk is in the list, so only its payload is decoded.
                decryptChunks(chunks);
                inputStream.close();

                return nowChunk;
            }
        }

        inputStream.close();

        return null;
    }

    public static Chunk readWfChunk(final Context context, final String path,
                                    final int category, final int code) throws IOException {
        boolean inAsset = !(path.startsWith("file://") || path.startsWith("/"));
        if (inAsset) {
            try (InputStream in = context.getAssets().open(path)) {
                return findChunk(in, category, code);
            }
        }

        boolean isLittleEndian;
        List<Chunk> chunks = new ArrayList<>();
        RandomAccessFile dataInput = new RandomAccessFile(new File(path.startsWith("file://") ? path.substring(7) : path), "r");
        byte[] idBuffer = new byte[8];
        dataInput.readFully(idBuffer);
        if (!MAGIC.equals(CipherUtil.toHex(idBuffer))) {
            throw new IOException("Not a WF file.");
        }

        // read() returns -1 at end of file, which is nonzero and therefore also selects
        // big-endian.
        int endianValue = dataInput.read();
        isLittleEndian = (endianValue == 0);
        // skip the two-byte field that follows the byte order flag
        if (!isLittleEndian) {
            // RandomAccessFile.readUnsignedShort always reads big-endian, so it is used directly
            // only in that case; the little-endian branch reads two raw bytes, and both branches
            // just skip the field.
            dataInput.readUnsignedShort();
        } else {
            byte[] buffer = new byte[2];
            dataInput.readFully(buffer);
            bytesToUnsignedShort(buffer, isLittleEndian);
        }

        Chunk headerChunk = readChunkFromFile(dataInput, isLittleEndian);
        if (headerChunk.type != 0) {
            throw new IOException("WF file first chunk is not a header");
        }

        while (true) {
            Chunk nowChunk = readChunkFromFile(dataInput, isLittleEndian);
            if (nowChunk.type == -1) {    // end chunk
                break;
            }
            validateChunkType(nowChunk.type);
            if (nowChunk.type / 100 == category && nowChunk.code == code) {
                chunks.add(nowChunk);
                decryptChunks(chunks);
                dataInput.close();
                return nowChunk;
            }
        }

        dataInput.close();
        return null;
    }

    /**
     * type % 100 picks the decoding. 2 strips a 16-byte salt and XORs the rest with it through
     * CipherUtil.xorInPlace. 3, 4 and 5 strip an 8-, 8- and 16-byte salt and decrypt the remainder
     * with DES, triple DES or AES, using a key from CipherUtil.deriveKey sized 64, 192 or 128
     * bits. Other values leave the data as read, and every decoded case needs a payload at least
     * as long as its salt.
     */
    private static void decryptChunks(List<Chunk> chunks) {
        for (Chunk chunk : chunks) {
            switch (chunk.type % 100) {
                case 2:
                    byte[] salt = new byte[16];
                    System.arraycopy(chunk.data, 0, salt, 0, 16);
                    byte[] xdata = new byte[(chunk.data.length - 16)];
                    System.arraycopy(chunk.data, 16, xdata, 0, xdata.length);
                    CipherUtil.xorInPlace(salt, xdata);
                    chunk.data = xdata;
                    break;
                case 3:
                    byte[] salt_des = new byte[8];
                    System.arraycopy(chunk.data, 0, salt_des, 0, 8);
                    byte[] ddata = new byte[(chunk.data.length - 8)];
                    System.arraycopy(chunk.data, 8, ddata, 0, ddata.length);
                    chunk.data = CipherUtil.decryptDes(
                            CipherUtil.deriveKey("", CipherUtil.fromHex(""), 64), salt_des, ddata);
                    break;
                case 4:
                    byte[] salt_des3 = new byte[8];
                    System.arraycopy(chunk.data, 0, salt_des3, 0, 8);
                    byte[] d3data = new byte[(chunk.data.length - 8)];
                    System.arraycopy(chunk.data, 8, d3data, 0, d3data.length);
                    chunk.data = CipherUtil.decryptDesede(
                            CipherUtil.deriveKey("", CipherUtil.fromHex(""), 192), salt_des3, d3data);
                    break;
                case 5:
                    byte[] salt_aes = new byte[16];
                    System.arraycopy(chunk.data, 0, salt_aes, 0, 16);
                    byte[] adata = new byte[(chunk.data.length - 16)];
                    System.arraycopy(chunk.data, 16, adata, 0, adata.length);
                    chunk.data = CipherUtil.decryptAes(
                            CipherUtil.deriveKey("", CipherUtil.fromHex(""), 128), salt_aes, adata);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Length, type and code are signed ints, read big-endian by readInt or little-endian by
     * readIntLE. A length of zero or less leaves data null, and the 4 trailing tag bytes are
     * stored as hex text.
     */
    private static Chunk readChunkFromFile(RandomAccessFile dataInput, boolean isLittleEndian) throws IOException {
        Chunk chunk = new Chunk();
        byte[] buffer = null;

        int length = isLittleEndian ? readIntLE(dataInput) : dataInput.readInt();
        chunk.type = isLittleEndian ? readIntLE(dataInput) : dataInput.readInt();
        chunk.code = isLittleEndian ? readIntLE(dataInput) : dataInput.readInt();

        if (length > 0) {
            buffer = new byte[length];
            dataInput.readFully(buffer);
            chunk.data = buffer;
        }

        buffer = new byte[4];           //read Tag
        dataInput.readFully(buffer);
        chunk.tag = CipherUtil.toHex(buffer);
        return chunk;
    }

    /**
     * Same chunk layout as readChunkFromFile, read from a stream.
     */
    private static Chunk readChunkFromStream(InputStream inputStream, boolean isLittleEndian) throws IOException {
        Chunk chunk = new Chunk();
        byte[] buffer = readBytes(inputStream, 4);
        int length = bytesToInt(buffer, isLittleEndian);
        buffer = readBytes(inputStream, 4);
        chunk.type = bytesToInt(buffer, isLittleEndian);
        buffer = readBytes(inputStream, 4);
        chunk.code = bytesToInt(buffer, isLittleEndian);
        if (length > 0) chunk.data = readBytes(inputStream, length);
        //read Tag
        byte[] tagBytes = readBytes(inputStream, 4);
        chunk.tag = CipherUtil.toHex(tagBytes);
        return chunk;
    }

    /**
     * In both search loops a type of -1 breaks out before this check runs, so in practice only a
     * second header type 0 reaches a throw here.
     */
    private static void validateChunkType(int type) throws IOException {
        if (type == 0) {
            throw new IOException("Data chunk type can not be header chunk type: 0x0");
        }
        if (type == -1) {
            throw new IOException("Data chunk type can not be end chunk type: 0xffffffff");
        }
    }

    private static int bytesToUnsignedShort(byte[] array, boolean littleEndian) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(array.length);
        buffer.order(littleEndian ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN);
        buffer.put(array);
        // invoked through Buffer rather than the covariant ByteBuffer.flip()
        ((Buffer) buffer).flip();
        // The mask turns the signed short into 0 to 65535; for example, bytes FF FE little-endian
        // give 0xFEFF, which is -257 as a short and 65279 after masking.
        return buffer.getShort() & 0xFFFF;
    }

    /**
     * getInt needs the array to hold at least 4 bytes; bytes 01 00 00 00 give 1 little-endian and
     * 16777216 big-endian.
     */
    private static int bytesToInt(byte[] array, boolean littleEndian) throws IOException {
        ByteBuffer bb = ByteBuffer.allocate(array.length);
        bb.order(littleEndian ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN);
        bb.put(array);
        // invoked through Buffer rather than the covariant ByteBuffer.flip()
        ((Buffer) bb).flip();
        return bb.getInt();
    }

    private static int readIntLE(RandomAccessFile dataInput) throws IOException {
        byte[] buffer = new byte[4];
        dataInput.readFully(buffer);
        return bytesToInt(buffer, true);
    }

    /**
     * A dataLen of 0 or less reads to the end of the stream. Otherwise it reads in blocks of up to
     * 4096 bytes and shrinks the buffer to the remaining count so it never reads past dataLen. For
     * 10000 bytes delivered in full blocks the reads are 4096, 4096 and 1808. If the stream ends
     * early, fewer bytes come back without an error.
     */
    private static byte[] readBytes(InputStream is, int dataLen) throws IOException {
        ByteArrayOutputStream out;
        byte[] data;
        if (dataLen <= 0) { // read all if dataLen <= 0
            out = new ByteArrayOutputStream(dataLen > 0 ? dataLen : 32);
            byte[] buffer = new byte[4 * 0x1000];
            for (int read; (read = is.read(buffer)) != -1; ) {
                out.write(buffer, 0, read);
            }
        } else {
            out = new ByteArrayOutputStream(dataLen);
            int bs = dataLen < 4 * 0x1000 ? dataLen : 4 * 0x1000;
            byte[] buffer = new byte[bs];
            for (int read, found = 0; (read = is.read(buffer)) != -1; ) {
                out.write(buffer, 0, read);
                if ((found += read) == dataLen) {
                    break;
                } else if ((dataLen - found) < bs) {
                    buffer = new byte[dataLen - found];
                }
            }
        }
        flushQuietly(out);
        data = out.toByteArray();
        closeQuietly(out);
        return data;
    }

    /*** Flush the stream. */
    private static void flushQuietly(Flushable... flushables) {
        for (int i = 0, len = flushables.length; i < len; i++) {
            Flushable flushable = flushables[i];
            if (flushable != null) {
                try {
                    flushable.flush();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Close quietly the <tt>Closeable</tt> object.
     *
     * @param closeables the closeable objects
     */
    private static void closeQuietly(Closeable... closeables) {
        for (int i = 0, len = closeables.length; i < len; i++) {
            Closeable closeable = closeables[i];
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * type carries the category (type / 100) and the decoding (type % 100), and code picks an
     * entry within the category. data holds the payload, raw when read and replaced by the decoded
     * bytes for a matching chunk, or null when the length was zero. tag is the 4 trailing bytes as
     * hex.
     */
    public final static class Chunk {
        int type;
        int code;
        public byte[] data;
        String tag;
    }
}
