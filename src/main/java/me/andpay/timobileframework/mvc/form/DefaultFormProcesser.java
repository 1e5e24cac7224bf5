package me.andpay.timobileframework.mvc.form;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import me.andpay.ti.util.IOUtil;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.form.annotation.ErrorCode;
import me.andpay.timobileframework.mvc.form.annotation.FormBind;
import me.andpay.timobileframework.mvc.form.annotation.FormInfo;
import me.andpay.timobileframework.mvc.form.annotation.ParamId;
import me.andpay.timobileframework.mvc.form.validation.ValidateErrorInfo;
import me.andpay.timobileframework.mvc.form.validation.anno.FieldErrorMsgTranslate;
import me.andpay.timobileframework.mvc.form.validation.anno.FieldValidate;
import me.andpay.timobileframework.util.LogUtil;

/**
 * Creates the form named by the container's FormBind, fills each ParamId field from its widget and
 * runs the FieldValidate checks in field order. A container without FormBind gives an empty bean.
 */
public class DefaultFormProcesser implements FormProcesser {

	private static final String TAG = DefaultFormProcesser.class.getName();

	private Map<String, FieldValueLoader> loaders = new HashMap<String, FieldValueLoader>();

	public void resigteFieldValueLoader(String pattern, FieldValueLoader loader) {
		loaders.put(pattern, loader);
	}

	public FormBean loadFormBeanAndValidate(ValueContainer container, String pattern) {
		FormBean formBean = new FormBean();
		FormBind formBind = container.getClass().getAnnotation(FormBind.class);
		if (formBind == null) {
			return formBean;
		}

		Class<?> formClass = formBind.formBean();
		FormInfo formInfo = formClass.getAnnotation(FormInfo.class);
		if (formInfo != null) {
			formBean.setFormName(formInfo.formName());
			formBean.setDomain(formInfo.domain());
			formBean.setAction(formInfo.action());
		}

		FieldValueLoader loader = loaders.get(pattern);
		try {
			Object form = formClass.newInstance();
			Field[] fields = formClass.getDeclaredFields();
			for (Field field : fields) {
				ParamId paramId = field.getAnnotation(ParamId.class);
				if (paramId == null) {
					continue;
				}
				Object value = loader.loadFieldValue(container, paramId.value());
				field.setAccessible(true);
				field.set(form, convert(value, field.getType()));
			}
			formBean.setData(form);
			formBean.setErrors(validate(form, fields));
		} catch (Exception e) {
			throw new RuntimeException("load form bean error, the form is " + formClass.getName(), e);
		}
		return formBean;
	}

	private Object convert(Object value, Class<?> type) {
		if (value == null || type.isInstance(value) || !(value instanceof String)) {
			return value;
		}
		String str = ((String) value).trim();
		if (str.length() == 0) {
			return type.isPrimitive() ? (type == boolean.class ? Boolean.FALSE : 0) : null;
		}
		if (type == Integer.class || type == int.class) {
			return Integer.valueOf(str);
		} else if (type == Long.class || type == long.class) {
			return Long.valueOf(str);
		} else if (type == BigDecimal.class) {
			return new BigDecimal(str);
		} else if (type == Boolean.class || type == boolean.class) {
			return Boolean.valueOf(str);
		}
		return value;
	}

	private ValidateErrorInfo[] validate(Object form, Field[] fields) throws Exception {
		List<ValidateErrorInfo> errors = new ArrayList<ValidateErrorInfo>();
		Properties messages = loadMessages(form.getClass());
		for (Field field : fields) {
			ParamId paramId = field.getAnnotation(ParamId.class);
			int id = paramId == null ? 0 : paramId.value();
			field.setAccessible(true);
			Object value = field.get(form);
			String str = value == null ? null : String.valueOf(value);

			String check = null;
			String defaultMsg = null;
			FieldValidate.STRRANGE range = field.getAnnotation(FieldValidate.STRRANGE.class);
			FieldValidate.EQUALSFIELD equals = field.getAnnotation(FieldValidate.EQUALSFIELD.class);
			if (field.getAnnotation(FieldValidate.REQUIRED.class) != null && StringUtil.isBlank(str)) {
				check = "REQUIRED";
				defaultMsg = "不能为空";
			} else if (range != null && str != null
					&& (str.length() < range.min() || str.length() > range.max())) {
				check = "STRRANGE";
				defaultMsg = "长度应在" + range.min() + "到" + range.max() + "之间";
			} else if (equals != null) {
				Field other = form.getClass().getDeclaredField(equals.paramName());
				other.setAccessible(true);
				Object otherValue = other.get(form);
				if (value == null ? otherValue != null : !value.equals(otherValue)) {
					check = "EQUALSFIELD";
					defaultMsg = "两次输入不一致";
				}
			}

			if (check != null) {
				errors.add(new ValidateErrorInfo(id, translate(messages, field, check, defaultMsg)));
			}
		}
		return errors.toArray(new ValidateErrorInfo[errors.size()]);
	}

	private String translate(Properties messages, Field field, String check, String defaultMsg) {
		if (messages != null) {
			ErrorCode errorCode = field.getAnnotation(ErrorCode.class);
			String key = errorCode != null ? errorCode.value() : field.getName() + "." + check;
			String msg = messages.getProperty(key);
			if (msg != null) {
				return msg;
			}
		}
		return defaultMsg;
	}

	private Properties loadMessages(Class<?> formClass) {
		FieldErrorMsgTranslate translate = formClass.getAnnotation(FieldErrorMsgTranslate.class);
		if (translate == null) {
			return null;
		}
		InputStream in = formClass.getClassLoader().getResourceAsStream(translate.resouceInfo());
		if (in == null) {
			LogUtil.w(TAG, "error message resource not found: " + translate.resouceInfo());
			return null;
		}
		Properties messages = new Properties();
		try {
			messages.load(new InputStreamReader(in, "UTF-8"));
		} catch (Exception e) {
			LogUtil.e(TAG, "load error message resource error", e);
		} finally {
			IOUtil.closeQuietly(in);
		}
		return messages;
	}

}
