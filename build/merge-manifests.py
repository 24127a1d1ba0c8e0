#!/usr/bin/env python3
"""Merges the libraries' manifests into the app's, as the Android build's manifest merger would, for
Robolectric: components and permissions that a library declares (WorkManager's initializer, the
Firebase component registrars, ...) join the app's; same-named components merge their children.
Usage: merge-manifests.py APP_MANIFEST OUT LIB_MANIFEST..."""
import sys
import xml.etree.ElementTree as ET

A = '{http://schemas.android.com/apk/res/android}'
ET.register_namespace('android', A[1:-1])
ET.register_namespace('tools', 'http://schemas.android.com/tools')
app_path, out_path, libs = sys.argv[1], sys.argv[2], sys.argv[3:]
root = ET.parse(app_path).getroot()
package = root.get('package')
application = root.find('application')

def key(e):
    return (e.tag, e.get(A + 'name'))

def merge(into, element):
    known = {key(c): c for c in into}
    for child in element:
        if key(child) in known and child.get(A + 'name'):
            merge(known[key(child)], child)
        elif key(child) not in known or not child.get(A + 'name'):
            into.append(child)
            known[key(child)] = child

for lib in libs:
    text = open(lib, encoding='utf-8').read().replace('${applicationId}', package)
    lib_root = ET.fromstring(text)
    for permission in lib_root.findall('uses-permission'):
        if all(key(permission) != key(p) for p in root.findall('uses-permission')):
            root.insert(0, permission)
    lib_app = lib_root.find('application')
    if lib_app is not None:
        merge(application, lib_app)
ET.ElementTree(root).write(out_path, encoding='utf-8', xml_declaration=True)
