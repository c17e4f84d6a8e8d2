/*
 * Source-only string constants naming the two upgrade condition types. Only "1" makes
 * sub-condition values show without the ¥ prefix.
 */
package app.zalletix.view.distribution.upgradeintro;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 升级条件指标注解
 *
 */
@Retention(value = RetentionPolicy.SOURCE)
public @interface UpgradeType {
    String UPGRADE_TYPE_RATE = "1";
    String UPGRADE_TYPE_AMOUNT = "2";
}
