package app.zalletix.a15932.model.javabean;

/**
 * The kinds of phone area codes.
 */
public class PhoneAreaCodeTypeBean {
}
