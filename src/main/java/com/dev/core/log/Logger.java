/*
 * Writes Android log lines only while BaseConfigure.isDebug() is true, and tags each line with its
 * level, the time of day and the calling file, method and line. Every public level method hands
 * its text straight to buildMessage, which finds the app's caller by looking two frames up the
 * stack. Because of that, buildMessage must be called directly from the public method. Temporary
 * StringBuilders come from a shared pool and go back to it in finally blocks, and most failures
 * while logging are passed to exception instead of being thrown.
 */
package com.dev.core.log;

import android.util.Log;

import com.dev.core.config.BaseConfigure;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Date;
import java.util.NoSuchElementException;

import org.apache.commons.pool.ObjectPool;
import org.apache.commons.pool.impl.StackObjectPool;
import org.apache.http.impl.cookie.DateUtils;

/**
 *
 * @Description:log工具类
 *
 */
public class Logger {

    private static final String ERROR = "----WARNING-----EXCEPTION------";

    /**
     * buildMessage picks the Android level by comparing against these strings: 0 goes to Log.d, 1
     * to Log.i, 2 to Log.e and 3 to Log.v, so reordering the entries changes which level each
     * public method uses.
     */
    private static String[] TYPE = { "DEBUG", "INFO", "ERROR", "VERBOSE" };

    private static StringBuilderFactory factory = new StringBuilderFactory();

    /**
     * Keeps at most 10 idle builders; borrowing from an empty pool makes a fresh one through the
     * factory, and returned builders are emptied by its passivateObject.
     */
    private static ObjectPool<StringBuilder> pool = new StackObjectPool<StringBuilder>(factory, 10);

    /**
     *@Description info级别的日志
     */
    public static void i(Object str) {
        if (BaseConfigure.isDebug() && null != str) {
            try {
                buildMessage(str.toString(), TYPE[1]);
            } catch (Exception e) {
                exception(e);
            }

        }
    }

    /**
     *@Description debug级别的日志
     */
    public static void d(Object str) {
        // A single argument that is not an array resolves to this overload, not the varargs one;
        // unlike i(Object), it has no try block of its own.
        if (BaseConfigure.isDebug() && null != str) {
            buildMessage(str.toString(), TYPE[0]);
        }
    }

    /**
     * Joins the non-null arguments with no separator, so d("id=", 5, null) logs "id=5"; this
     * builder stays borrowed while buildMessage borrows a second one.
     */
    public static void d(Object... str) {
        if (BaseConfigure.isDebug() && null != str) {
            StringBuilder builder = null;
            try {
                builder = pool.borrowObject();
                for (Object obj : str) {
                    if (null != obj) {
                        if (obj instanceof String) {
                            builder.append((String) obj);
                        } else {
                            builder.append(obj);
                        }
                    }
                }
                buildMessage(builder.toString(), TYPE[0]);
            } catch (Exception e) {
                exception(e);
            } finally {
                try {
                    pool.returnObject(builder);
                } catch (Exception e) {
                    exception(e);
                }
            }
        }
    }

    /**
     * Works like d(Object...) but logs at INFO.
     */
    public static void i(Object... str) {
        if (BaseConfigure.isDebug() && null != str) {
            StringBuilder builder = null;
            try {
                builder = pool.borrowObject();
                for (Object obj : str) {
                    if (null != obj) {
                        if (obj instanceof String) {
                            builder.append((String) obj);
                        } else {
                            builder.append(obj);
                        }
                    }
                }
                buildMessage(builder.toString(), TYPE[1]);
            } catch (Exception e) {
                exception(e);
            } finally {
                try {
                    pool.returnObject(builder);
                } catch (Exception e) {
                    exception(e);
                }
            }
        }
    }

    /**
     *@Description error級别的日志
     */

    public static void e(String str, Throwable tr) {
        if (BaseConfigure.isDebug()) {
            // With a null tr, getStack returns null and the message ends with the text "\nnull".
            buildMessage(str + "\n" + getStack(tr), TYPE[2]);
        }
    }

    public static void e(String str) {
        if (BaseConfigure.isDebug()) {
            buildMessage(str, TYPE[2]);
        }
    }

    public static void v(String str) {
        if (BaseConfigure.isDebug()) {
            buildMessage(str, TYPE[3]);
        }
    }

    /**
     * Runs even when debug is off: the stack trace is logged at error level between two debug
     * separator lines, all under the ERROR tag.
     */
    public static void exception(Throwable ex) {

		Log.d(ERROR, "〓〓〓〓〓〓〓〓〓〓〓〓〓〓〓〓〓〓〓〓〓〓〓〓〓〓〓〓〓〓〓〓");

		Log.e(ERROR, getStack(ex));

		Log.d(ERROR, "〓〓〓〓〓〓〓〓〓〓〓〓〓〓〓〓〓〓〓〓〓〓〓〓〓〓〓〓〓〓〓〓");

	}

    /**
     *
     *@Description 返回具体问题的具体代码行位置
     */
    private static String getStack(Throwable ex) {
        // Stays null when ex is null; if writing the trace fails, it falls back to ex.toString().
        String result = null;
        if (ex != null) {
            PrintStream s = null;
            ByteArrayOutputStream baos = null;
            try {
                baos = new ByteArrayOutputStream();
                s = new PrintStream(baos);
                ex.printStackTrace(s);
                result = baos.toString();
            } catch (Exception e) {
                result = ex.toString();
            } finally {
                try {
                    baos.close();
                    s.close();
                } catch (Exception e) {

                }
            }

        }

        return result;

    }

    /**
     *
     *@Description 日志格式；
     */
    private static void buildMessage(String msg, String type) {

        // Index 0 is buildMessage and 1 is the public Logger method, so 2 is the code that called
        // Logger; calling this through any extra helper would point the tag at the wrong frame.
        StackTraceElement[] elements = new Throwable().fillInStackTrace().getStackTrace();

        StackTraceElement caller = elements[2];

        StringBuilder builder = null;

        try {

            builder = pool.borrowObject();

            builder.append("[").append(type).append("]");

            builder.append("[").append(DateUtils.formatDate(new Date(), "HH:mm:ss,SSS")).append("]");

            builder.append(caller.getFileName().replaceAll("\\.java", "")).append(":");

            builder.append(caller.getMethodName()).append("(").append(caller.getLineNumber()).append(") ");

            // A type that matches none of the four entries logs nothing, but the builder is still
            // returned in finally.
            if (TYPE[0].equals(type)) {
                Log.d(builder.toString(), msg);
            } else if (TYPE[1].equals(type)) {
                Log.i(builder.toString(), msg);
            } else if (TYPE[2].equals(type)) {
                Log.e(builder.toString(), msg);
            } else if (TYPE[3].equals(type)) {
                Log.v(builder.toString(), msg);
            }

        } catch (NoSuchElementException e) {
            exception(e);
        } catch (IllegalStateException e) {
            exception(e);
        } catch (Exception e) {
            exception(e);
        } finally {
            try {
                // Returning in finally gives the builder back even when Log throws, and the
                // factory then clears its text for the next borrower.
                pool.returnObject(builder);
            } catch (Exception e) {
                exception(e);
            }
        }

    }

}
