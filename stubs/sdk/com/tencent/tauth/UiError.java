/*
 * Stand-in for the Tencent QQ open SDK (the QQAuth era), which no registry serves in a form that
 * matches the code: the error a call answers. The app reads none of its members; the stand-in
 * UserInfo gives one when asked without a session.
 */
package com.tencent.tauth;

public class UiError {
}
