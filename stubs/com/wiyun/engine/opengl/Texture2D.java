// Stand-in for the closed WiEngine engine: a texture is only its image path and pixel size, read from the PNG/JPEG header.
package com.wiyun.engine.opengl;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.types.WYObject;

public class Texture2D extends WYObject {
	private final String path;
	private final int width;
	private final int height;
	private boolean antiAlias = true;

	private Texture2D(String path, InputStream in) {
		this.path = path;
		try {
			try {
				int[] size = readSize(new DataInputStream(in));
				width = size[0];
				height = size[1];
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new IllegalArgumentException("cannot read image " + path, e);
		}
	}

	/** Image from the application's assets; a missing asset throws. */
	public static Texture2D make(String assetPath) {
		try {
			return new Texture2D(assetPath, Director.getInstance().getContext().getAssets().open(assetPath));
		} catch (IOException e) {
			throw new IllegalArgumentException("no such asset: " + assetPath, e);
		}
	}

	/** Image from a file path (for example on the SD card); a missing file throws. */
	public static Texture2D makeFile(String filePath) {
		try {
			return new Texture2D(filePath, new FileInputStream(filePath));
		} catch (IOException e) {
			throw new IllegalArgumentException("no such file: " + filePath, e);
		}
	}

	/** Uploading to GL is not needed without drawing. */
	public void loadTexture() {
	}

	public void setAntiAlias(boolean antiAlias) {
		this.antiAlias = antiAlias;
	}

	public String getPath() {
		return path;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	/** Reads width and height from a PNG IHDR chunk or a JPEG SOF marker. */
	private static int[] readSize(DataInputStream in) throws IOException {
		int b0 = in.readUnsignedByte(), b1 = in.readUnsignedByte();
		if (b0 == 0x89 && b1 == 'P') {
			in.skipBytes(14); // rest of signature, chunk length, "IHDR"
			return new int[] { in.readInt(), in.readInt() };
		}
		if (b0 == 0xFF && b1 == 0xD8) {
			while (true) {
				int marker = in.readUnsignedByte();
				if (marker != 0xFF)
					continue;
				int type = in.readUnsignedByte();
				while (type == 0xFF)
					type = in.readUnsignedByte();
				if (type == 0xD8 || type == 0x01 || (type >= 0xD0 && type <= 0xD7))
					continue;
				int len = in.readUnsignedShort();
				if (type >= 0xC0 && type <= 0xCF && type != 0xC4 && type != 0xC8 && type != 0xCC) {
					in.readUnsignedByte(); // precision
					int h = in.readUnsignedShort();
					int w = in.readUnsignedShort();
					return new int[] { w, h };
				}
				in.skipBytes(len - 2);
			}
		}
		throw new IOException("not a PNG or JPEG image");
	}
}
