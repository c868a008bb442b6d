/*
 * Pulls one chunk out of a chunked binary file, from assets or from the file system, and decrypts
 * it. The file layout is an 8-byte signature compared in hex against WfReader.MAGIC, one byte
 * choosing byte order, and a 2-byte value that is read and discarded. After that come a header
 * chunk of type 0 and then data chunks up to an end chunk of type 0xFFFFFFFF. Each chunk holds a
 * 4-byte size, type and subtype, then size data bytes and a 4-byte tag. findChunk chooses the
 * source; the file and stream readers scan for the first chunk whose type/100 and subtype match,
 * and decryptChunks then rewrites its data according to type%100.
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
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

public final class PosterDataLoader {

	/**
	 * One parsed chunk. After decryptChunks, data holds the decrypted bytes in place of the raw
	 * ones.
	 */
	public static final class WfChunk {
		/**
		 * WfChunk type
		 */
		int type;

		/**
		 * WfChunk subtype
		 */
		int subtype;

		/**
		 * WfChunk body data
		 */
		public byte[] data;

		/**
		 * Hex form of the 4-byte chunk tag
		 */
		String tag;
	}

	/**
	 * Stream version of the scan in findChunk. It closes the stream itself before returning, and
	 * returns null when the end chunk comes before any match.
	 */
	private static WfChunk findChunkInStream(InputStream is, int mainType, int subType)
			throws IOException {
		boolean littleEndian = true;
		byte[] signature = null;
		String signatureHex = null;
		WfChunk chunk = null;
		List<WfChunk> chunks = new ArrayList<WfChunk>();

		signature = readBytes(is, 8);
		signatureHex = CipherUtil.toHex(signature);
		if (WfReader.MAGIC.equals(signatureHex)) {
			// A zero byte selects little-endian; any other value selects big-endian.
			littleEndian = readBytes(is, 1)[0] == 0;

			// This value is only read to move past it.
			bytesToUnsignedShort(readBytes(is, 2), littleEndian);

			WfChunk headerChunk = readChunkFromStream(is, littleEndian);
			if (headerChunk.type != 0) {
				throw new IOException("WF file first chunk is not a header");
			}

			while (true) {
				chunk = readChunkFromStream(is, littleEndian);
				if (chunk.type == 0xFFFFFFFF) {
					is.close();
					return null;
				} else {
					checkChunkType(chunk.type);
				}
				// The type carries two fields. For example, type 1203 matches mainType 12 and is
				// decrypted by case 3 (1203 % 100).
				if (chunk.type / 100 == mainType && chunk.subtype == subType) {
					break;
				}
			}

			chunks.add(chunk);
			decryptChunks(chunks);
			is.close();
		} else {
			throw new IOException("Not a WF file.");
		}
		return chunk;
	}

	public static WfChunk findChunk(final Context context, String path, int mainType, int subType)
			throws IOException {
		boolean localFile = path.startsWith("file://") || path.startsWith("/");
		if (!localFile) {
			try (InputStream in = context.getAssets().open(path)) {
				return findChunkInStream(in, mainType, subType);
			}
		}

		boolean littleEndian = false;
		byte[] signature = null;
		String signatureHex = null;
		WfChunk chunk = null;

		List<WfChunk> chunks = new ArrayList<WfChunk>();

		RandomAccessFile file = new RandomAccessFile(new File(path.startsWith("file://") ? path.substring(7) : path), "r");
		signature = new byte[8];
		file.readFully(signature);
		signatureHex = CipherUtil.toHex(signature);
		if (WfReader.MAGIC.equals(signatureHex)) {
			// read() returns -1 at end of file, which also counts as big-endian.
			littleEndian = file.read() == 0;

			//读一个short
			if (littleEndian) {
				byte[] bytes = new byte[2];
				file.readFully(bytes);
				bytesToUnsignedShort(bytes, littleEndian);
			} else {
				file.readUnsignedShort();
			}

			WfChunk headerChunk = readChunk(file, littleEndian);
			if (headerChunk.type != 0) {
				throw new IOException("WF file first chunk is not a header");
			}

			while (true) {
				chunk = readChunk(file, littleEndian);
				if (chunk.type == 0xFFFFFFFF) {
					file.close();
					return null;
				} else {
					checkChunkType(chunk.type);
				}
				if (chunk.type / 100 == mainType && chunk.subtype == subType) {
					break;
				}
			}

			chunks.add(chunk);
			decryptChunks(chunks);
			file.close();
		} else {
			throw new IOException("Not a WF file.");
		}
		return chunk;
	}

	/**
	 * Chooses the scheme by type%100. Case 2: the first 16 bytes are XORed with the rest, and that
	 * rest becomes the data. Case 3: an 8-byte IV, then DES with a 64-bit derived key. Case 4: an
	 * 8-byte IV, then triple DES with a 192-bit key. Case 5: a 16-byte IV, then AES with a 128-bit
	 * key. Other values leave the data unchanged. The data must be present and at least as long as
	 * its prefix.
	 */
	private static void decryptChunks(List<WfChunk> chunks) {
		for (WfChunk chunk : chunks) {
			switch (chunk.type % 100) {
				case 2:
					byte[] prefixKey = new byte[16];
					System.arraycopy(chunk.data, 0, prefixKey, 0,
							prefixKey.length);

					byte[] key = new byte[chunk.data.length - 16];
					System.arraycopy(chunk.data, 16, key, 0, key.length);
					CipherUtil.xorInPlace(prefixKey, key);
					chunk.data = key;
					break;
				case 3:
					byte[] vIvParam1 = new byte[8];
					System.arraycopy(chunk.data, 0, vIvParam1, 0, vIvParam1.length);

					byte[] s1 = new byte[chunk.data.length - 8];
					System.arraycopy(chunk.data, 8, s1, 0, s1.length);

					byte[] password = new byte[]{
					};
					byte[] salt = new byte[]{
					};
					byte[] key1 = CipherUtil.deriveKey(new String(password), CipherUtil.fromHex(new String(salt)), 64);
					chunk.data = CipherUtil.decryptDes(key1, vIvParam1, s1);
					break;
				case 4:
					byte[] vIvParam2 = new byte[8];
					System.arraycopy(chunk.data, 0, vIvParam2, 0, vIvParam2.length);

					byte[] s2 = new byte[chunk.data.length - 8];
					System.arraycopy(chunk.data, 8, s2, 0, s2.length);

					byte[] password2 = new byte[]{
					};
					byte[] salt2 = new byte[]{
					};
					byte[] key2 = CipherUtil.deriveKey(new String(password2), CipherUtil.fromHex(new String(salt2)), 192);
					chunk.data = CipherUtil.decryptDesede(key2, vIvParam2, s2);
					break;
				case 5:
					byte[] vIvParam3 = new byte[16];
					System.arraycopy(chunk.data, 0, vIvParam3, 0, vIvParam3.length);

					byte[] s3 = new byte[chunk.data.length - 16];
					System.arraycopy(chunk.data, 16, s3, 0, s3.length);

					byte[] password3 = new byte[]{
					};
					byte[] salt3 = new byte[]{
					};
					byte[] key3 = CipherUtil.deriveKey(new String(password3), CipherUtil.fromHex(new String(salt3)), 128);
					chunk.data = CipherUtil.decryptAes(key3, vIvParam3, s3);
					break;
				default:
					break;
			}
		}
	}

	private static WfChunk readChunk(RandomAccessFile file, boolean littleEndian)
			throws IOException {
		byte[] b = null;
		WfChunk chunk = new WfChunk();

		// readInt on RandomAccessFile is always big-endian, so little-endian files go through
		// readLittleEndianInt.
		int chunkDataSize = littleEndian ? readLittleEndianInt(file) : file.readInt();

		chunk.type = littleEndian ? readLittleEndianInt(file) : file.readInt();
		chunk.subtype = littleEndian ? readLittleEndianInt(file) : file.readInt();

		// A size of zero or less leaves data null and reads no body, but the 4-byte tag is still
		// consumed.
		if (chunkDataSize > 0) {
			b = new byte[chunkDataSize];
			file.readFully(b);
			chunk.data = b;
		}

		b = new byte[4];
		file.readFully(b);
		chunk.tag = CipherUtil.toHex(b);

		return chunk;
	}

	/**
	 * Mirrors readChunk field for field, reading through readBytes.
	 */
	private static WfChunk readChunkFromStream(InputStream is, boolean littleEndian)
			throws IOException {
		byte[] b = null;
		WfChunk chunk = new WfChunk();

		b = readBytes(is, 4);
		int chunkDataSize = bytesToInt(b, littleEndian);

		b = readBytes(is, 4);
		chunk.type = bytesToInt(b, littleEndian);

		b = readBytes(is, 4);
		chunk.subtype = bytesToInt(b, littleEndian);

		if (chunkDataSize > 0) {
			b = readBytes(is, chunkDataSize);
			chunk.data = b;
		}

		b = readBytes(is, 4);
		chunk.tag = CipherUtil.toHex(b);

		return chunk;
	}

	/**
	 * Types 0 and 0xFFFFFFFF are reserved for the header and the end. Both callers return on the
	 * end type before calling here, so in practice only type 0 throws.
	 */
	private static void checkChunkType(int type) throws IOException {
		if (type == 0) {
			throw new IOException("Data chunk type can not be header chunk type: 0x0");
		}

		if (type == 0xFFFFFFFF) {
			throw new IOException("Data chunk type can not be end chunk type: 0xffffffff");
		}
	}

	private static int bytesToUnsignedShort(byte[] b, boolean littleEndian) throws IOException {
		ByteBuffer buffer = ByteBuffer.allocate(b.length);
		buffer.order(littleEndian ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN);
		buffer.put(b);
		buffer.flip();
		short s = buffer.getShort();
		// The mask removes sign extension: bytes FF FF read as -1 and become 65535.
		return s & 0xffff;
	}

	private static int bytesToInt(byte[] b, boolean littleEndian) throws IOException {
		ByteBuffer buffer = ByteBuffer.allocate(b.length);
		buffer.order(littleEndian ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN);
		buffer.put(b);
		buffer.flip();
		// Needs at least 4 bytes, or getInt throws BufferUnderflowException.
		return buffer.getInt();
	}

	private static int readLittleEndianInt(RandomAccessFile file) throws IOException {
		byte[] b = new byte[4];
		file.readFully(b);
		return bytesToInt(b, true);
	}

	/**
	 * A size of zero or less reads to the end of the stream. Otherwise it reads until size bytes
	 * arrive or the stream ends, so a short stream yields fewer bytes without an error.
	 */
	private static byte[] readBytes(InputStream is, int size) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream(size <= 0 ? 32 : size);
		int i = 0;
		if (size <= 0) {
			byte[] data = new byte[16384];
			while ((i = is.read(data)) != -1) {
				bos.write(data, 0, i);
			}
		} else {
			int readLength = 0;
			int maxBuffer = size < 16384 ? size : 16384;
			byte[] data = new byte[maxBuffer];
			while ((i = is.read(data)) != -1) {
				bos.write(data, 0, i);
				readLength += i;
				if (readLength == size) {
					break;
				}
				// The buffer shrinks to the remaining count so no read overshoots size. With size
				// 20000, a first read of 16384 leaves 3616, and the next buffer is 3616 bytes.
				if (size - readLength < maxBuffer) {
					data = new byte[size - readLength];
				}
			}
		}
		flushAll(bos);
		byte[] bytes = bos.toByteArray();
		closeAll(bos);
		return bytes;
	}

	/**
	 * Exceptions from flush are ignored so that every item in the list is still tried.
	 */
	private static void flushAll(Flushable... fs) {
		for (Flushable f : fs) {
			if (f != null) {
				try {
					f.flush();
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Exceptions from close are likewise ignored, one item at a time.
	 */
	private static void closeAll(Closeable... cs) {
		for (Closeable c : cs) {
			if (c != null) {
				try {
					c.close();
				} catch (Exception e) {
				}
			}
		}
	}
}
