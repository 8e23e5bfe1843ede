package com.dalbeto.config;

import android.content.Context;
import android.util.Log;

import com.dalbeto.control.ToastUtils2;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;

/**
 * Runs a typed debug command against a class of static command methods.
 */
public class JKConfig {

    /**
     * command is a method name followed by its text arguments, separated by blanks (for example
     * "setjpushalias shop1"). The public static method of that name in className taking that many
     * String arguments is run; the text it returns (or why nothing ran) is shown as a toast and
     * returned.
     */
    public static String runCommand(Context context, String className, String command) {
        String message;
        String[] parts = command == null ? new String[0] : command.trim().split("\\s+");
        if (parts.length == 0 || parts[0].isEmpty()) {
            message = "命令为空";
        } else {
            String name = parts[0];
            String[] args = Arrays.copyOfRange(parts, 1, parts.length);
            try {
                Class<?> target = Class.forName(className, true,
                        context != null ? context.getClassLoader() : JKConfig.class.getClassLoader());
                Method method = findCommand(target, name, args.length);
                if (method == null) {
                    message = "未知命令: " + name;
                } else {
                    Object result = method.invoke(null, (Object[]) args);
                    message = result == null ? "" : result.toString();
                }
            } catch (ReflectiveOperationException | RuntimeException e) {
                Log.w("JKConfig", "command failed: " + command, e);
                message = "命令执行失败: " + name;
            }
        }
        if (!message.isEmpty()) {
            ToastUtils2.showToast(message, 1);
        }
        return message;
    }

    private static Method findCommand(Class<?> target, String name, int argCount) {
        for (Method method : target.getMethods()) {
            if (!method.getName().equals(name) || !Modifier.isStatic(method.getModifiers())) {
                continue;
            }
            Class<?>[] types = method.getParameterTypes();
            if (types.length != argCount) {
                continue;
            }
            boolean allStrings = true;
            for (Class<?> type : types) {
                allStrings &= type == String.class;
            }
            if (allStrings) {
                return method;
            }
        }
        return null;
    }
}
