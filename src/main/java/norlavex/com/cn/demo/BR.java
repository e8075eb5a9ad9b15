/*
 * Holds two fixed integer identifiers, zero and one, as public constants.
 */
package norlavex.com.cn.demo;

public class BR {
    public static final int _all = 0;

    public static final int game = 1;
}
