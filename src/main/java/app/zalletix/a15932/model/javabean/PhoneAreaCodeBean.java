package app.zalletix.a15932.model.javabean;

/**
 * The phone area codes a number can have.
 */
public class PhoneAreaCodeBean {
}
