#!/usr/bin/env python3
"""Relocates org.jetbrains.kotlin.com.intellij -> com.intellij in a jar (what maven-shade-plugin's
relocation does), so that kotlin-android-extensions, published for kotlin-compiler-embeddable, loads
into kotlin-maven-plugin's unshaded compiler. Usage: relocate-kae.py IN.jar OUT.jar"""
import struct, sys, zipfile

OLD = (b"org/jetbrains/kotlin/com/intellij/", b"org.jetbrains.kotlin.com.intellij.")
NEW = (b"com/intellij/", b"com.intellij.")

def fix(b):
    for o, n in zip(OLD, NEW):
        b = b.replace(o, n)
    return b

def relocate_class(data):
    out = bytearray(data[:10])
    count = struct.unpack(">H", data[8:10])[0]
    i, idx = 10, 1
    while idx < count:
        tag = data[i]
        if tag == 1:  # Utf8
            n = struct.unpack(">H", data[i + 1:i + 3])[0]
            s = fix(data[i + 3:i + 3 + n])
            out += bytes([1]) + struct.pack(">H", len(s)) + s
            i += 3 + n
        else:
            size = {3: 5, 4: 5, 5: 9, 6: 9, 7: 3, 8: 3, 9: 5, 10: 5, 11: 5, 12: 5, 15: 4, 16: 3, 17: 5, 18: 5, 19: 3, 20: 3}[tag]
            out += data[i:i + size]
            i += size
            if tag in (5, 6):
                idx += 1
        idx += 1
    return bytes(out + data[i:])

with zipfile.ZipFile(sys.argv[1]) as zin, zipfile.ZipFile(sys.argv[2], "w", zipfile.ZIP_DEFLATED) as zout:
    for info in zin.infolist():
        data = zin.read(info.filename)
        if info.filename.endswith(".class"):
            data = relocate_class(data)
        elif info.filename.startswith("META-INF/services/"):
            data = fix(data)
        zout.writestr(fix(info.filename.encode()).decode(), data)
