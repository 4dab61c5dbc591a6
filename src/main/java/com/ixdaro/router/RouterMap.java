package com.ixdaro.router;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 示例如下：
 * <p>
 * {@code
 * @RouterMap(key = {"key=i", "title=s", "number=l", "longHone=d", "desc=[none,Json,Map]"})
 * public class HomeActivity extends AbstractFragmentsActivity {
 * } }
 * <p>
 * 支持的注解参数定义：
 * <ul>
 * <li>i: Integer</li>
 * <li>s: String</li>
 * <li>l: Long</li>
 * <li>d: Double</li>
 * <li>f: Float</li>
 * <li>b: Boolean</li>
 * <li>[]: enum (String)</li>
 * </ul>
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RouterMap {
    /**
     * Each entry is "name" or "name=type". Only the first letter of type counts, and every listed
     * name is a required parameter.
     */
    String[] key();
}
