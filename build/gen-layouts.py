#!/usr/bin/env python3
"""Writes src/main/res/layout*/ from the binding classes in com/jalnelia/picka/databinding.

The app has no <layout> sources, only the generated binding classes, so each layout is derived
from them (build-design.md pitfall 5):
  * data-binding Impls (mapBindings): the layout and tag come from DataBinderMapperImpl, the ids
    from sViewsWithIds, views without an id get android:tag="binding_N", the view types come from
    the (Type) bindings[N] casts, includes from sIncludes (as direct children of the root);
  * view-binding classes (bind(View) + findViewById): the layout from R.layout in inflate, the
    root type from the private constructor, every looked-up id with its declared type, and
    <include android:id=".."> for each XBinding.bind(view) of an included layout.
Extra ids the rest of the code names go in EXTRA below. Run: python3 build/gen-layouts.py
"""
import os, re, glob

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC = os.path.join(ROOT, 'src/main/java/com/jalnelia/picka')
RES = os.path.join(ROOT, 'src/main/res')
WIDGET = {'TextView', 'ImageView', 'Button', 'EditText', 'ProgressBar', 'SeekBar', 'FrameLayout',
          'LinearLayout', 'RelativeLayout', 'ScrollView', 'CheckBox', 'Switch', 'ImageButton', 'Space'}
# layouts that are only included (bind-only view-binding classes): class -> layout name
BIND_ONLY = {}
# ids the code outside the bindings looks up in a layout: layout -> [(id, type)]
EXTRA = {}
# Attributes a view needs beyond its id (a menu to show, a word on a button the code shows bare).
# the sign-in buttons stay hidden until the splash has connected (showLoginButtons)
ATTRS = {'navigation_main': ' xmlns:app="http://schemas.android.com/apk/res-auto" app:menu="@menu/bottom_navigation"',
         'btn_google_sign_in': ' android:text="Google 로그인" android:visibility="gone"',
         'btn_facebook_sign_in': ' android:text="Facebook 로그인" android:visibility="gone"'}
# lists whose code sets an adapter but no layout manager
LM = ' xmlns:app="http://schemas.android.com/apk/res-auto" app:layoutManager="androidx.recyclerview.widget.%s"'
ATTRS['list_child_story'] = LM % 'LinearLayoutManager' + ' android:orientation="horizontal" android:layout_width="match_parent" android:layout_height="150dp"'
ATTRS['list_asset'] = LM % 'GridLayoutManager' + ' app:spanCount="3"'
for list_id in ('list_event', 'list_purchase', 'list_setting', 'list_play_store'):
    ATTRS[list_id] = LM % 'LinearLayoutManager'
# archive cells: badge, play icon, past dim, lock and Lottie thumbnail show only for the assets that have them
for asset_id in ('image_call_face', 'image_play', 'image_asset_dim', 'image_lock', 'lottie_asset_thumbnail'):
    ATTRS['item_asset/' + asset_id] = ' android:visibility="gone"'
# the play screen's panels stay hidden until the story end or a time leap shows them
for panel_id in ('layout_dialog_scenario_end', 'layout_dialog_timeleap'):
    ATTRS[panel_id] = ' android:visibility="gone"'
# the profile's edit buttons show only on one's own profile (setupProfileView)
for edit_id in ('btn_edit_name', 'btn_edit_image_profile', 'btn_edit_image_background'):
    ATTRS['activity_profile/' + edit_id] = ' android:visibility="gone"'
# layouts the code inflates without a binding class: name -> (root type, [(id, type)])
PLAIN = {
    'dialog_button': ('android.widget.Button', []),
    'custom_toast': ('androidx.constraintlayout.widget.ConstraintLayout', [('text_contents', 'android.widget.TextView')]),
}

def snake(name):
    return re.sub(r'(?<!^)(?=[A-Z])', '_', name).lower()

def imports(text):
    return {m.group(1).split('.')[-1]: m.group(1) for m in re.finditer(r'^import\s+([\w.]+);', text, re.M)}

def fqn(t, imp):
    if '.' in t:
        return t
    if t in imp:
        return imp[t]
    if t in WIDGET:
        return 'android.widget.' + t
    if t == 'View':
        return 'android.view.View'
    if t == 'ViewGroup':
        return 'android.widget.FrameLayout'
    return 'com.jalnelia.picka.databinding.' + t

def tagname(t):
    if t.startswith('android.widget.') or t.startswith('android.view.'):
        return t.split('.')[-1]
    if t == 'android.webkit.WebView':
        return 'WebView'
    return t

def read(path):
    with open(path, encoding='utf-8') as f:
        return f.read()

# ---- DataBinderMapperImpl: tag -> class
mapper = read(os.path.join(SRC, 'DataBinderMapperImpl.java'))
tag_class = re.findall(r'"(layout(?:-\w+)?/\w+_0)"\.equals\(tag\)\)\s*\{\s*return new (\w+)\(', mapper)

layouts = {}   # (folder, name) -> dict(root=type, tag=str, views=[(id, tag, type)], includes=[(id, layout)])
bindings = {}  # class -> (kind, data)

def parse_databinding(cls, text):
    imp = imports(text)
    n = re.search(r'(?:mapBindings|\bA)\(\s*\w+\s*,\s*\w+\s*,\s*(\d+)', text)
    if not n:
        return None
    slots = int(n.group(1))
    ids = {int(s): i for i, s in re.findall(r'\w+\.put\((?:com\.jalnelia\.picka\.)?R\.id\.(\w+),\s*(\d+)\)', text)}
    types = {}
    for t, s in re.findall(r'\(([\w.]+)\)\s*(?:bindings|b)\[(\d+)\]', text):
        types.setdefault(int(s), fqn(t, imp))
    incl = {}
    for names, idx in re.findall(r'setIncludes\(\s*0\s*,\s*new String\[\]\s*\{([^}]*)\}\s*,\s*new int\[\]\s*\{([^}]*)\}', text):
        for nm, ix in zip(re.findall(r'"(\w+)"', names), re.findall(r'\d+', idx)):
            incl[int(ix)] = nm
    return dict(slots=slots, ids=ids, types=types, incl=incl)

def parse_viewbinding(cls, text):
    imp = imports(text)
    lay = re.search(r'R\.layout\.(\w+)', text)
    root = re.search(r'private\s+%s\s*\(\s*(?:@NonNull\s+)?([\w.]+)\s+rootView' % cls, text)
    views, cur = [], None
    for line in text.split('\n'):
        m = re.search(r'\bid\s*=\s*R\.id\.(\w+)\s*;', line)
        if m:
            cur = m.group(1)
        m = re.search(r'([\w.]+)\s+(\w+)\s*=\s*(?:\([\w.]+\)\s*)?\w+\.(?:findViewById|findChildViewById)\(\s*(?:\w+\s*,\s*)?(id|R\.id\.(\w+))\s*\)', line)
        if m:
            vid = m.group(4) or cur
            views.append((vid, fqn(m.group(1), imp), m.group(2)))
    incl = []
    for var_cls, var in re.findall(r'(\w+Binding\w*)\s+\w+\s*=\s*\w+Binding\w*\.bind\((\w+)\)', text):
        vid = next((v[0] for v in views if v[2] == var), None)
        incl.append((vid, var_cls))
    return dict(layout=lay.group(1) if lay else None, root=fqn(root.group(1), imp) if root else None,
                views=[(v[0], v[1]) for v in views if v[0] not in [i[0] for i in incl]], incl=incl)

texts = {os.path.basename(p)[:-5]: read(p) for p in glob.glob(os.path.join(SRC, 'databinding/*.java'))}
for cls, text in texts.items():
    if re.search(r'static\s+\w+\s+bind\(\s*(?:@NonNull\s+)?View\s+rootView', text) and 'findViewById' in text:
        bindings[cls] = ('vb', parse_viewbinding(cls, text))
    elif re.search(r'mapBindings\(|\bA\(', text):
        d = parse_databinding(cls, text)
        if d:
            bindings[cls] = ('db', d)

def write(folder, name, root, tag, children):
    os.makedirs(os.path.join(RES, folder), exist_ok=True)
    out = ['<?xml version="1.0" encoding="utf-8"?>',
           '<!-- Generated by build/gen-layouts.py from the binding classes; do not edit. -->',
           '<%s xmlns:android="http://schemas.android.com/apk/res/android"' % tagname(root),
           '    android:layout_width="match_parent"', '    android:layout_height="match_parent"']
    if tag:
        out.append('    android:tag="%s"' % tag)
    if tagname(root) == 'LinearLayout':
        out.append('    android:orientation="vertical"')
    out[-1] += '>'
    for c in children:
        out.append(c)
    out.append('</%s>' % tagname(root))
    with open(os.path.join(RES, folder, name + '.xml'), 'w', encoding='utf-8') as f:
        f.write('\n'.join(out) + '\n')

def view(t, vid=None, tag=None):
    a = ['    <%s' % tagname(t)]
    if vid:
        a.append(' android:id="@+id/%s"' % vid)
    # 'layout/id' keys give one layout's view its own attributes (name: the layout being written)
    at = ATTRS.get('%s/%s' % (name, vid), ATTRS.get(vid, ''))
    if 'android:layout_width' not in at:
        a.append(' android:layout_width="wrap_content" android:layout_height="wrap_content"')
    if tag:
        a.append(' android:tag="%s"' % tag)
    a.append(at)
    if tagname(t) == 'androidx.constraintlayout.widget.Guideline':
        a.append(' android:orientation="vertical"')
    a.append(' />')
    return ''.join(a)

def include(layout, vid=None):
    return '    <include layout="@layout/%s"%s android:layout_width="wrap_content" android:layout_height="wrap_content"%s />' % (
        layout, ' android:id="@+id/%s"' % vid if vid else '', ATTRS.get(vid, ''))

written = set()
for tag, cls in tag_class:
    kind, d = bindings.get(cls, (None, None))
    folder, rest = tag.split('/')
    name = rest[:-2]
    if kind != 'db':
        print('no data-binding Impl parsed for', tag, cls)
        continue
    kids = []
    for s in range(1, d['slots']):
        if s in d['incl']:
            continue
        t = d['types'].get(s, 'android.view.View')
        if s in d['ids']:
            kids.append(view(t, d['ids'][s]))
        else:
            kids.append(view(t, None, 'binding_%d' % s))
    for s, nm in sorted(d['incl'].items()):
        kids.append(include(nm))
    write(folder, name, d['types'].get(0, 'androidx.constraintlayout.widget.ConstraintLayout'), tag, kids + [view(t, i) for i, t in EXTRA.get(name, [])])
    written.add((folder, name))

vb_layout = {}
for cls, (kind, d) in bindings.items():
    if kind == 'vb':
        vb_layout[cls] = d['layout'] or BIND_ONLY.get(cls) or snake(cls[:-len('Binding')] if cls.endswith('Binding') else cls)
for cls, (kind, d) in sorted(bindings.items()):
    if kind != 'vb':
        continue
    name = vb_layout[cls]
    if ('layout', name) in written:
        print('layout', name, 'already written for data binding; view binding', cls, 'skipped')
        continue
    kids = [view(t, vid) for vid, t in d['views']]
    for vid, icls in d['incl']:
        kids.append(include(vb_layout.get(icls, snake(icls[:-7])), vid))
    write('layout', name, d['root'] or 'androidx.constraintlayout.widget.ConstraintLayout', None, kids + [view(t, i) for i, t in EXTRA.get(name, [])])
    written.add(('layout', name))
for name, (root, ids) in PLAIN.items():
    write('layout', name, root, None, [view(t, i) for i, t in ids])
    written.add(('layout', name))
print(len(written), 'layouts written')
