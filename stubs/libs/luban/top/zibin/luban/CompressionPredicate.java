/*
 * Stand-in for Luban (not served): decides which paths Luban handles; a rejected path is left out
 * of the result.
 */
package top.zibin.luban;

public interface CompressionPredicate {
    boolean apply(String path);
}
