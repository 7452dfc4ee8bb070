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
# the side menu's auto button shows whether auto play is on (selected)
ATTRS['btn_drawer_auto_mode'] = ' android:background="@drawable/placeholder_button"'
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
    # the base class's field for each slot (its constructor takes them in the order super() passes them)
    fields = {}
    sup = re.search(r'super\(\s*\w+\s*,\s*\w+\s*,\s*\d+((?:\s*,\s*\([\w.]+\)\s*bindings\[\d+\])*)', text)
    base = texts.get(cls[:-len('Impl')], '')
    params = re.search(r'protected\s+\w+\(\s*Object\s+\w+\s*,\s*View\s+\w+\s*,\s*int\s+\w+\s*,?([^)]*)\)', base)
    if sup and params:
        names = [p.split()[-1] for p in params.group(1).split(',') if p.strip()]
        fields = dict(zip(map(int, re.findall(r'bindings\[(\d+)\]', sup.group(1))), names))
    return dict(slots=slots, ids=ids, types=types, incl=incl, fields=fields)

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

# Placement: every child stands below the one before it (constrained so in a ConstraintLayout,
# the order in a LinearLayout), inside the screen; a list or pager of a screen takes the room
# left (a FrameLayout holds a fragment). Rows (list items) are as high as their content. Images
# get a size and a placeholder shape.
APP = ' xmlns:app="http://schemas.android.com/apk/res-auto"'
FILL = ('RecyclerView', 'ListView', 'GridView', 'WebView', 'ViewPager', 'NonSwipePager', 'ViewPager2', 'FrameLayout')
WIDE = FILL + ('Toolbar', 'BottomNavigationView', 'TabLayout', 'EditText', 'ConstraintLayout', 'LinearLayout',
               'RelativeLayout', 'CardView', 'NestedScrollView', 'ScrollView', 'include')
BUTTON = ('Button', 'AppCompatButton', 'MaterialButton')
# the views a DrawerLayout slides in from the end (the rest is its content)
DRAWER = {'activity_play/layout_play_side_menu', 'activity_play_ending_story/list_index'}
# views that stand inside another view of their layout (layout/container id -> binding tags or ids):
# the story pager's height is set by the code to fit all its stories (setStoryItemHeight), so it
# scrolls; the play screen's options show and hide with their panel (layoutSelect)
NEST = {'fragment_story/nested_scroll_story': ['binding_1'], 'activity_play/layout_select': ['list_select']}
# the shop's status rows open what they show (the battery and gold tabs, the gifticon inventory);
# the term battery row shows and hides with its countdown
NEST.update({'activity_shop/layout_terms': ['image_battery', 'text_battery'], 'activity_shop/layout_bottom': ['text_gold'],
             'activity_shop/layout_middle': ['text_gifticon_count'], 'activity_shop/layout_terms_battery': ['image_term_battery', 'text_term_battery']})
# the settings' header (layoutHeader) holds the user id and e-mail it copies; the free battery card
# (layoutContainer) holds its banner, divider, reward-video logo and the cover (layoutHeader, hidden
# while the reward can be had), which holds the time text
NEST.update({'activity_setting/binding_1': ['binding_2', 'binding_3'],
             'fragment_free_product/binding_1': ['binding_2', 'binding_3', 'binding_4', 'binding_6'], 'fragment_free_product/binding_4': ['binding_5']})
# the social tab's own profile row, the ending book's gold row (to the shop) and the play screen's
# new-message banner (shown by the code when a message comes in below the visible ones) hold what they show
NEST.update({'fragment_social/layout_social': ['image_profile', 'text_name', 'text_status_message'],
             'activity_ending_book/layout_gold': ['image_gold', 'text_gold'], 'activity_play/layout_new_message': ['text_new_message']})
ATTRS['activity_play/layout_new_message'] = ' android:visibility="invisible"'
# the chat list's empty state (shown while there are no rooms) holds its icon
NEST['fragment_home/layout_chat_list_empty'] = ['image_ic_chat']
# the start's notice popup: its image (the notice itself) first and at a size to be read, the
# "not today" check inside its button
ORDER = {'dialog_notice': ['image_notice']}
ATTRS['dialog_notice/image_notice'] = ' android:layout_width="280dp" android:layout_height="360dp"'
NEST['dialog_notice/btn_stop_show_today'] = ['image_checked']
# a product's price block (coloured by the code) holds its coin icon and price; the sale block,
# shown instead for a discount, the original and sale prices
for row in ('item_shop_product', 'item_play_store_product'):
    NEST.update({row + '/layout_product_price': ['image_product_price', 'text_product_price'],
                 row + '/layout_sale_product_price': ['image_sale_product_price', 'text_origin_product_price', 'text_sale_product_price']})
NEST['item_shop_package/layout_package_price'] = ['text_origin_package_price', 'text_sale_package_price']
# the story detail's notice block (layoutBody, gone without a notice) holds the notice; the
# registered role's bar (layoutTop, tapped to replace the role) holds its edit button
NEST.update({'activity_story_detail/binding_9': ['binding_10'], 'activity_story_detail/binding_13': ['binding_14']})
# an option's gold badge (shown for a paid or free option) holds its icon and price; a shop banner's
# text block (hidden for an image banner) its text; the time leap's empty state its message
NEST.update({'item_select/btn_option_gold': ['image_gacha_reward', 'text_option_gold'],
             'item_shop_product_header/layout_header': ['text_content'], 'activity_timeleap/layout_no_timeleap': ['text_no_timeleap']})
# the gacha's reward block holds the won reward's text; it and the "open next" texts show only in
# the states that show them (showReward, STATE_OPEN_NEXT)
NEST['dialog_gacha/layout_reward'] = ['text_reward']
for gacha_id in ('layout_reward', 'text_gacha_open_next', 'text_gacha_open_next_contents'):
    ATTRS['dialog_gacha/' + gacha_id] = ' android:visibility="gone"'
# an event row's tap area (root) holds its image, divider, title and date
NEST['item_event/binding_1'] = ['binding_2', 'binding_3', 'binding_4', 'layout_offer_wall_dim']
# the play screen's option panel and store panel show when the code opens them
for panel_id in ('layout_select', 'custom_play_store'):
    ATTRS['activity_play/' + panel_id] = ' android:visibility="gone"'
# views that lie over another view of their layout (dims, shades, a lock), on its bounds: layout/id or tag -> what they cover
OVER = {'activity_story_detail/binding_2': 'binding_1', 'activity_profile/background_profile_dim': 'image_background_profile',
        'item_story_small_child/item_story_small_image_dim': 'binding_1', 'item_story_small_child/item_story_small_image_lock': 'binding_1',
        'item_event/binding_5': 'binding_1'}
# plain views that are lines between others
DIVIDER = {'fragment_free_product/binding_3', 'item_event/layout_offer_wall_dim'}
# a chat message's picture stands in its card, which the code rounds (a lottie takes the picture's
# place for animated emoji); a video's card holds its thumbnail with the play icon over it
for row, kids in (('item_msg_narr', ['image_message_narr', 'lottie_message_narr']), ('item_msg_sent', ['image_message_sent', 'lottie_message_sent']),
                  ('item_msg_recv_image', ['image_message_recv', 'lottie_message_recv']), ('item_msg_link', ['image_link_thumbnail']),
                  ('item_msg_recv_link', ['image_link_thumbnail']), ('item_msg_video', ['layout_video']), ('item_msg_recv_video', ['layout_video'])):
    NEST[row + '/card_image'] = kids
for row in ('item_msg_video', 'item_msg_recv_video'):
    NEST[row + '/layout_video'] = ['image_video_thumbnail', 'image_play']
    OVER[row + '/image_play'] = 'image_video_thumbnail'
# rows of a horizontal list are as wide as their content
ROW_WRAP = {'item_story_small_child'}
ROOT_ATTRS = {'side_menu': ' android:background="#FFFFFF"'}
ATTRS['activity_play_ending_story/list_index'] = ' android:background="#FFFFFF"'

def is_row(name):
    return name.startswith('item_') or re.search(r'_item(_|$)|_header|_footer', name) is not None

def short(t):
    return t.split('.')[-1]

def where(name, c):
    """A view's key in NEST, OVER and DIVIDER: layout/id, or layout/binding tag for a view with no id."""
    return '%s/%s' % (name, c['id'] or c['tag'])

def child(t, vid=None, tag=None, layout=None, field=None):
    return dict(t=t or 'include', id=vid, tag=tag, layout=layout, button=(vid or '').startswith('btn_') or (field or '').endswith('Button'),
                word=(vid or snake(field or '')).replace('btn_', '').replace('_button', '').replace('_', ' '))

def can_fill(c):
    """A list, pager or fragment host, or a scroll view holding views (NEST), can take a screen's room."""
    return short(c['t']) in FILL or bool(c.get('kids')) and 'ScrollView' in c['t']

def sizes(c, name, fill):
    """android:layout_width/height and the look a view needs to be seen (placeholder, a word)."""
    s, vid = short(c['t']), c['id'] or ''
    at = ATTRS.get('%s/%s' % (name, vid), ATTRS.get(vid, ''))
    btn = c['button']
    w = h = 'wrap_content'
    look = ''
    if s.endswith('ImageView') or s in ('ImageButton', 'LottieAnimationView', 'PhotoView'):
        w, h = ('90dp', '120dp') if s == 'RoundedImageView' else ('48dp', '48dp')
        if 'android:src' not in at:
            look = ' android:src="@drawable/%s"' % ('placeholder_button' if btn else 'placeholder_image_%d' % (sum(map(ord, vid)) % 5))
    elif s in BUTTON or (s == 'TextView' and btn):
        if 'android:text=' not in at:
            look = ' android:text="%s"' % (c['word'] or 'button')
    elif btn and s != 'include':
        w = h = 'wrap_content' if c.get('kids') else '48dp'  # a button holding views is as big as they are
        look = ' android:background="@drawable/placeholder_button"'
    elif s == 'View' and (vid.startswith('divider') or where(name, c) in DIVIDER):
        w, h, look = '0dp', '1dp', ' android:background="#DDDDDD"'
    if s in WIDE and w == 'wrap_content':
        w = '0dp'
    if can_fill(c):
        # a screen's first list or pager takes the room left (fill); another pager gets a height of its own
        h = '0dp' if fill else '160dp' if 'Pager' in s else 'wrap_content'
    return w, h, look, at

def render(c, name, attrs):
    a = ['    <%s' % ('include layout="@layout/%s"' % c['layout'] if c['layout'] else tagname(c['t']))]
    if c['id']:
        a.append(' android:id="@+id/%s"' % c['id'])
    a.append(attrs.replace(APP, ''))
    if c['tag']:
        a.append(' android:tag="%s"' % c['tag'])
    if tagname(c['t']) == 'androidx.constraintlayout.widget.Guideline':
        a.append(' android:orientation="vertical"')
    if not c.get('kids'):
        return ''.join(a) + ' />'
    if short(c['t']) == 'ConstraintLayout':
        # a container's views stand in it as a layout's views stand in their root
        kids = ['    ' + line for v in stack(c['kids'], name, False, False, c['id'] + '_') for line in v.split('\n')]
    elif short(c['t']) == 'CardView':
        # a card holds its view (an image, or a lottie in its place) at the view's own size
        kids = []
        for k in c['kids']:
            w, h, look, at = sizes(k, name, False)
            size = '' if 'android:layout_width' in at else ' android:layout_width="%s" android:layout_height="%s"' % (
                'match_parent' if w == '0dp' else w, 'wrap_content' if h == '0dp' else h)
            kids += ['    ' + line for line in render(k, name, size + look + at).split('\n')]
    else:
        kids = ['    ' + render(k, name, ' android:layout_width="match_parent" android:layout_height="wrap_content"') for k in c['kids']]
    if 'ScrollView' in c['t']:
        # a scroll view measures its child unbounded: a LinearLayout between gives the views their own heights
        kids = ['        <LinearLayout android:layout_width="match_parent" android:layout_height="wrap_content" android:orientation="vertical">'] + \
            ['    ' + k for k in kids] + ['        </LinearLayout>']
    return ''.join(a) + '>\n' + '\n'.join(kids) + '\n    </%s>' % tagname(c['t'])

def stack(children, name, screen, linear, prefix=''):
    """The children one below the other: in LinearLayout order, or so constrained in a ConstraintLayout,
    where a run of narrow views (images, buttons, short texts) shares rows (a wrapping Flow)."""
    # guidelines and other helpers stand outside the stack
    helpers = [c for c in children if short(c['t']) in ('Guideline', 'Barrier', 'Group')]
    children = [c for c in children if c not in helpers]
    out = [render(c, name, ' android:layout_width="wrap_content" android:layout_height="wrap_content"') for c in helpers]
    for c in children:
        if 'kids' not in c:  # a nested container's kids are found among the whole layout's views
            c['kids'] = [k for k in children if {k['tag'], k['id']} & set(NEST.get(where(name, c), []))]
    children = [c for c in children if not any(c in k['kids'] for k in children)]
    overs = [c for c in children if where(name, c) in OVER]
    children = [c for c in children if c not in overs]
    ahead = [c for i in ORDER.get(name, []) for c in children if i in (c['id'], c['tag'])]
    children = ahead + [c for c in children if c not in ahead]
    first = next((c for c in children if can_fill(c)), None) if screen else None
    looks = []
    for i, c in enumerate(children):
        w, h, look, at = sizes(c, name, c is first)
        c['id'] = c['id'] or '%sstack_%d' % (prefix, i)
        c['narrow'] = w != '0dp' and 'android:layout_width="match_parent"' not in at
        if linear:
            if w == '0dp':
                w = 'match_parent'
            if h == '0dp':
                look += ' android:layout_weight="1"'
        if 'android:layout_width' in at:
            w = h = None
        looks.append((' android:layout_width="%s" android:layout_height="%s"' % (w, h) if w else '') + look + at)
    tail = []
    for c in overs:
        # drawn after the view it covers, on its four sides
        key = OVER[where(name, c)]
        under = next(k for k in children if key in (k['id'], k['tag']))
        w, h, look, at = sizes(c, name, False)
        if 'dim' in (c['id'] or '') or not (short(c['t']).endswith('ImageView') or 'Lottie' in c['t']):
            w = h = '0dp'  # a dim, shade or panel covers it all; an icon stands centred on it
        tail.append(render(c, name, ' android:layout_width="%s" android:layout_height="%s"%s%s' % (w, h, look, at)
                    + ''.join(' app:layout_constraint%s_to%sOf="@id/%s"' % (side, side, under['id']) for side in ('Start', 'End', 'Top', 'Bottom'))))
    if linear:
        return out + [render(c, name, looks[i]) for i, c in enumerate(children)] + tail
    # rows of the stack: a wide view alone, or a Flow over a run of narrow ones
    rows = []
    for c in children:
        flows = c['narrow'] and name not in ROW_WRAP
        if flows and rows and isinstance(rows[-1], list):
            rows[-1].append(c)
        else:
            rows.append([c] if flows else c)
    rows = [r[0] if isinstance(r, list) and len(r) == 1 else r for r in rows]
    ids = [r['id'] if isinstance(r, dict) else '%srow_%d' % (prefix, i) for i, r in enumerate(rows)]
    fill = next((i for i, r in enumerate(rows) if r is first), None)
    for i, r in enumerate(rows):
        # above the filler (or with none) each row hangs below the one before; below it, each
        # stands on the one after, the last on the bottom; the filler spans the gap between
        v = ''
        if fill is None or i <= fill:
            v += ' app:layout_constraintTop_to%s' % ('TopOf="parent"' if i == 0 else 'BottomOf="@+id/%s"' % ids[i - 1])
        if fill is not None and i >= fill:
            v += ' app:layout_constraintBottom_to%s' % ('BottomOf="parent"' if i == len(rows) - 1 else 'TopOf="@+id/%s"' % ids[i + 1])
        if isinstance(r, dict):
            wide = '' if r['narrow'] else ' app:layout_constraintEnd_toEndOf="parent"'
            out.append(render(r, name, looks[children.index(r)] + ' app:layout_constraintStart_toStartOf="parent"' + wide + v))
            continue
        out += [render(c, name, looks[children.index(c)]) for c in r]
        out.append('    <androidx.constraintlayout.helper.widget.Flow android:id="@+id/%s" android:layout_width="0dp" android:layout_height="wrap_content"'
                   ' android:orientation="horizontal" app:flow_wrapMode="chain" app:flow_horizontalStyle="packed" app:flow_horizontalBias="0"'
                   ' app:constraint_referenced_ids="%s" app:layout_constraintStart_toStartOf="parent" app:layout_constraintEnd_toEndOf="parent"%s />'
                   % (ids[i], ','.join(c['id'] for c in r), v))
    return out + tail

def write(folder, name, root, tag, children):
    os.makedirs(os.path.join(RES, folder), exist_ok=True)
    row = is_row(name)
    out = ['<?xml version="1.0" encoding="utf-8"?>',
           '<!-- Generated by build/gen-layouts.py from the binding classes; do not edit. -->',
           '<%s xmlns:android="http://schemas.android.com/apk/res/android"%s' % (tagname(root), APP),
           '    android:layout_width="%s"' % ('wrap_content' if name in ROW_WRAP else 'match_parent'),
           '    android:layout_height="%s"' % ('wrap_content' if row else 'match_parent')]
    if tag:
        out.append('    android:tag="%s"' % tag)
    if tagname(root) == 'LinearLayout':
        out.append('    android:orientation="vertical"')
    out[-1] += ROOT_ATTRS.get(name, '') + '>'
    kind = short(root)
    if kind == 'DrawerLayout':
        drawers = [c for c in children if '%s/%s' % (name, c['id']) in DRAWER]
        out.append('    <androidx.constraintlayout.widget.ConstraintLayout android:layout_width="match_parent" android:layout_height="match_parent">')
        out += ['    ' + line for v in stack([c for c in children if c not in drawers], name, True, False) for line in v.split('\n')]
        out.append('    </androidx.constraintlayout.widget.ConstraintLayout>')
        for c in drawers:
            out.append(render(c, name, ' android:layout_width="280dp" android:layout_height="match_parent" android:layout_gravity="end"'
                              + ATTRS.get('%s/%s' % (name, c['id']), ATTRS.get(c['id'], ''))))
    elif kind in ('ConstraintLayout', 'LinearLayout'):
        out += stack(children, name, not row and name not in INCLUDED, kind == 'LinearLayout')
    else:
        out += [render(c, name, ' android:layout_width="wrap_content" android:layout_height="wrap_content"' + sizes(c, name, False)[3]) for c in children]
    out.append('</%s>' % tagname(root))
    with open(os.path.join(RES, folder, name + '.xml'), 'w', encoding='utf-8') as f:
        f.write('\n'.join(out) + '\n')

def vb_name(cls):
    return bindings[cls][1]['layout'] or BIND_ONLY.get(cls) or snake(cls[:-len('Binding')] if cls.endswith('Binding') else cls)

# included layouts are as high as their content, as rows are
INCLUDED = {nm for kind, d in bindings.values() if kind == 'db' for nm in d['incl'].values()}
INCLUDED |= {vb_name(icls) if icls in bindings else snake(icls[:-7]) for kind, d in bindings.values() if kind == 'vb' for _, icls in d['incl']}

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
            kids.append(child(t, d['ids'][s]))
        else:
            kids.append(child(t, None, 'binding_%d' % s, field=d['fields'].get(s)))
    for s, nm in sorted(d['incl'].items()):
        kids.append(child(None, layout=nm))
    write(folder, name, d['types'].get(0, 'androidx.constraintlayout.widget.ConstraintLayout'), tag, kids + [child(t, i) for i, t in EXTRA.get(name, [])])
    written.add((folder, name))

vb_layout = {}
for cls, (kind, d) in bindings.items():
    if kind == 'vb':
        vb_layout[cls] = vb_name(cls)
for cls, (kind, d) in sorted(bindings.items()):
    if kind != 'vb':
        continue
    name = vb_layout[cls]
    if ('layout', name) in written:
        print('layout', name, 'already written for data binding; view binding', cls, 'skipped')
        continue
    kids = [child(t, vid) for vid, t in d['views']]
    for vid, icls in d['incl']:
        kids.append(child(None, vid, layout=vb_layout.get(icls, snake(icls[:-7]))))
    write('layout', name, d['root'] or 'androidx.constraintlayout.widget.ConstraintLayout', None, kids + [child(t, i) for i, t in EXTRA.get(name, [])])
    written.add(('layout', name))
for name, (root, ids) in PLAIN.items():
    write('layout', name, root, None, [child(t, i) for i, t in ids])
    written.add(('layout', name))
print(len(written), 'layouts written')
