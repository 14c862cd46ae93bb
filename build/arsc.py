"""Renumbers resource types in a linked resource package (resources.arsc and compiled XML).

Debian's aapt (v1) always gives `attr` type id 0x01, while the app's R classes keep attrs at 0x7f04...
and the type that aapt had at 0x04 at 0x7f01.... `permute_apk` relabels the app package's (0x7f)
types by a mapping {aapt type id: wanted type id} everywhere an id of that package is written:
type-spec and type chunks, the type-name pool, values, bag keys and parents, and the attribute ids
and values of every compiled XML file.
"""
import struct
import zipfile

RES_STRING_POOL = 0x0001
RES_TABLE = 0x0002
RES_XML = 0x0003
RES_XML_START_ELEMENT = 0x0102
RES_XML_CDATA = 0x0104
RES_XML_RESOURCE_MAP = 0x0180
RES_TABLE_PACKAGE = 0x0200
RES_TABLE_TYPE = 0x0201
RES_TABLE_TYPE_SPEC = 0x0202
REF_TYPES = (0x01, 0x02, 0x07, 0x08)  # reference, attribute, dynamic reference, dynamic attribute
PACKAGE_ID = 0x7f


def remap_id(value, mapping):
    if (value >> 24) == PACKAGE_ID:
        t = (value >> 16) & 0xff
        if t in mapping:
            return (value & 0xff00ffff) | (mapping[t] << 16)
    return value


def _remap_u32(buf, off, mapping):
    v = struct.unpack_from('<I', buf, off)[0]
    struct.pack_into('<I', buf, off, remap_id(v, mapping))


def _remap_value(buf, off, mapping):
    """A Res_value at off: size u16, res0 u8, dataType u8, data u32."""
    if buf[off + 3] in REF_TYPES:
        _remap_u32(buf, off + 4, mapping)


def _chunks(buf, start, end):
    while start < end:
        ctype, hsize, size = struct.unpack_from('<HHI', buf, start)
        yield start, ctype, hsize, size
        start += size


def _permute_type_pool(buf, pool, mapping):
    """Type i+1 is named by string i of the pool: move the string offsets as the ids move."""
    count = struct.unpack_from('<I', buf, pool + 8)[0]
    hsize = struct.unpack_from('<H', buf, pool + 2)[0]
    offs = list(struct.unpack_from('<%dI' % count, buf, pool + hsize))
    new = list(offs)
    for old_id, new_id in mapping.items():
        if old_id <= count and new_id <= count:
            new[new_id - 1] = offs[old_id - 1]
    struct.pack_into('<%dI' % count, buf, pool + hsize, *new)


def _permute_package(buf, pkg, mapping):
    ctype, hsize, size = struct.unpack_from('<HHI', buf, pkg)
    if struct.unpack_from('<I', buf, pkg + 8)[0] != PACKAGE_ID:
        return
    type_strings = struct.unpack_from('<I', buf, pkg + 268)[0]
    _permute_type_pool(buf, pkg + type_strings, mapping)
    for c, ctype, chsize, csize in _chunks(buf, pkg + hsize, pkg + size):
        if ctype == RES_TABLE_TYPE_SPEC:
            buf[c + 8] = mapping.get(buf[c + 8], buf[c + 8])
        elif ctype == RES_TABLE_TYPE:
            buf[c + 8] = mapping.get(buf[c + 8], buf[c + 8])
            flags = buf[c + 9]
            count, entries_start = struct.unpack_from('<II', buf, c + 12)
            if flags & 0x01:  # sparse: (idx u16, offset/4 u16) pairs
                offsets = [struct.unpack_from('<H', buf, c + chsize + 4 * i + 2)[0] * 4 for i in range(count)]
            elif flags & 0x02:  # 16-bit offsets
                offsets = [(o * 4 if o != 0xffff else 0xffffffff)
                           for o in struct.unpack_from('<%dH' % count, buf, c + chsize)]
            else:
                offsets = struct.unpack_from('<%dI' % count, buf, c + chsize)
            for o in offsets:
                if o == 0xffffffff:
                    continue
                e = c + entries_start + o
                esize, eflags = struct.unpack_from('<HH', buf, e)
                if eflags & 0x0001:  # a bag: parent, count, then (name, value) maps
                    _remap_u32(buf, e + 8, mapping)
                    n = struct.unpack_from('<I', buf, e + 12)[0]
                    m = e + esize
                    for _ in range(n):
                        _remap_u32(buf, m, mapping)
                        _remap_value(buf, m + 4, mapping)
                        m += 12
                else:
                    _remap_value(buf, e + esize, mapping)


def permute_arsc(data, mapping):
    buf = bytearray(data)
    ctype, hsize, size = struct.unpack_from('<HHI', buf, 0)
    assert ctype == RES_TABLE, 'not a resource table'
    for c, ctype, chsize, csize in _chunks(buf, hsize, size):
        if ctype == RES_TABLE_PACKAGE:
            _permute_package(buf, c, mapping)
    return bytes(buf)


def permute_xml(data, mapping):
    buf = bytearray(data)
    ctype, hsize, size = struct.unpack_from('<HHI', buf, 0)
    if ctype != RES_XML:
        return data
    for c, ctype, chsize, csize in _chunks(buf, hsize, size):
        if ctype == RES_XML_RESOURCE_MAP:
            for off in range(c + chsize, c + csize, 4):
                _remap_u32(buf, off, mapping)
        elif ctype == RES_XML_START_ELEMENT:
            ext = c + chsize
            attr_start, attr_size, attr_count = struct.unpack_from('<HHH', buf, ext + 8)
            for i in range(attr_count):
                _remap_value(buf, ext + attr_start + i * attr_size + 12, mapping)
        elif ctype == RES_XML_CDATA:
            _remap_value(buf, c + chsize + 4, mapping)
    return bytes(buf)


def permute_apk(src, dst, mapping):
    with zipfile.ZipFile(src) as zin, zipfile.ZipFile(dst, 'w') as zout:
        for info in zin.infolist():
            data = zin.read(info)
            if info.filename == 'resources.arsc':
                data = permute_arsc(data, mapping)
            elif info.filename.endswith('.xml'):
                data = permute_xml(data, mapping)
            zout.writestr(info, data)
