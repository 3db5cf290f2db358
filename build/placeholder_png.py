#!/usr/bin/env python3
"""Writes a small placeholder PNG: one solid shape (a filled circle or rectangle) on a transparent
ground, for missing art that the code sets from R.drawable.

Usage: build/placeholder_png.py OUT.png RRGGBB [circle|rect] [size]"""
import struct
import sys
import zlib


def png(path, color, shape='rect', size=48):
    r, g, b = (int(color[i:i + 2], 16) for i in (0, 2, 4))
    rows = []
    c = (size - 1) / 2
    for y in range(size):
        row = bytearray([0])
        for x in range(size):
            inside = shape == 'rect' or (x - c) ** 2 + (y - c) ** 2 <= (size / 2) ** 2
            row += bytes([r, g, b, 255 if inside else 0])
        rows.append(bytes(row))

    def chunk(kind, data):
        return struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data) & 0xffffffff)

    with open(path, 'wb') as f:
        f.write(b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', size, size, 8, 6, 0, 0, 0))
                + chunk(b'IDAT', zlib.compress(b''.join(rows))) + chunk(b'IEND', b''))


if __name__ == '__main__':
    png(sys.argv[1], sys.argv[2].lstrip('#'), sys.argv[3] if len(sys.argv) > 3 else 'rect',
        int(sys.argv[4]) if len(sys.argv) > 4 else 48)
