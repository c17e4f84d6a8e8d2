/*
 * Holds the five numeric tab type values, numbered 1 to 5.
 */
package app.zalletix.view.homepage.newmain.tabtype;

/**
 * Explain:TAB的类型
 */
public @interface TabType {
    int TYPE_1 = 1;
    int TYPE_2 = 2;
    int TYPE_3 = 3;
    int TYPE_4 = 4;
    int TYPE_5 = 5;
}
