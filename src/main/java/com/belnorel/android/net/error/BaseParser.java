package com.belnorel.android.net.error;

/**
 * 解析器基类
 */
public abstract class BaseParser implements ResultParser {
}
