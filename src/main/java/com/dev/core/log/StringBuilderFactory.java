/*
 * Supplies StringBuilders to Logger's pool, and passivateObject empties each returned builder so
 * the next borrower starts with no leftover text.
 */
package com.dev.core.log;

import org.apache.commons.pool.BasePoolableObjectFactory;

public class StringBuilderFactory extends BasePoolableObjectFactory<StringBuilder> {

    @Override
    public StringBuilder makeObject() throws Exception {
        return new StringBuilder();
    }

    @Override
    public void passivateObject(StringBuilder obj) throws Exception {
        obj.setLength(0);
    }

}
