/*
 * Stand-in for the Baidu map SDK 2.x (map renderer), which no registry serves in a form that
 * matches the code: the pop-up bubble layer. The only caller declares a field of this type and
 * never creates or uses one, so it has no members.
 */
package com.baidu.mapapi.map;

public class PopupOverlay {
}
