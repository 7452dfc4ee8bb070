#!/usr/bin/env python3
"""Lists layout faults that leave views on top of each other, at 0 px or off the screen (issue 25):
a LinearLayout of several views with no orientation, a match_parent view ahead of others in its
LinearLayout, three or more views with no place in a frame, relative or constraint layout, a plain
View of wrap_content size (it takes all its parent's room) and an empty container of wrap_content
height (0 px unless the code fills it). Run: python3 build/check-layouts.py"""
import glob, os, xml.etree.ElementTree as ET

A, P = '{http://schemas.android.com/apk/res/android}', '{http://schemas.android.com/apk/res-auto}'
CONTAINERS = ('LinearLayout', 'FrameLayout', 'RelativeLayout', 'ConstraintLayout', 'CardView', 'MaterialCardView', 'CoordinatorLayout')
PLACED = ('layout_constraint', 'layout_below', 'layout_above', 'layout_align', 'layout_to', 'layout_center', 'layout_gravity', 'layout_margin')


def faults(root):
    for el in root.iter():
        kind, kids, vid = el.tag.split('.')[-1], list(el), el.get(A + 'id', '')
        vertical = el.get(A + 'orientation') != 'horizontal'
        if kind == 'LinearLayout' and len(kids) > 1 and el.get(A + 'orientation') is None:
            yield 'LinearLayout with no orientation', vid
        if kind == 'LinearLayout':
            for k in kids[:-1]:
                if k.get(A + ('layout_height' if vertical else 'layout_width')) == 'match_parent' and k.get(A + 'layout_weight') is None:
                    yield 'match_parent view ahead of others', k.get(A + 'id', k.tag)
        if kind in CONTAINERS and kind != 'LinearLayout':
            flowed = {i for k in kids if k.tag.endswith('Flow') for i in k.get(P + 'constraint_referenced_ids', '').split(',')}
            free = [k for k in kids if k.tag.split('.')[-1] not in ('Guideline', 'Flow', 'Group', 'Barrier')
                    and k.get(A + 'visibility') != 'gone' and k.get(A + 'id', '').replace('@+id/', '') not in flowed
                    and not any(a.split('}')[-1].startswith(PLACED) for a in k.attrib)]
            if len(free) >= 3:
                yield '%d views with no place in a %s' % (len(free), kind), vid
        if kind == 'View' and el.get(A + 'layout_width') == 'wrap_content' and el.get(A + 'layout_height') == 'wrap_content':
            yield 'plain View of wrap_content size', vid
        if kind in CONTAINERS and not kids and el is not root and el.get(A + 'layout_height') == 'wrap_content' and el.get(A + 'background') is None:
            yield 'empty container of wrap_content height', vid


if __name__ == '__main__':
    res = os.path.join(os.path.dirname(os.path.dirname(os.path.abspath(__file__))), 'src/main/res')
    for path in sorted(glob.glob(os.path.join(res, 'layout*/*.xml'))):
        for fault, where in faults(ET.parse(path).getroot()):
            print('%s: %s %s' % (os.path.relpath(path, res), fault, where))
