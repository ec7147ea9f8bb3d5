/*
 * Declares an empty class with no members.
 */
package sellara.fox.ieuniversity.adapter;

public class FilterAdapter {}
