// Stand-in for the platform's program loader.
package matrix.db;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.Base64;

import matrix.util.MatrixException;

public class JPO {
	public static String[] packArgs(Object args) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(args);
		} catch (IOException e) {
			throw new IllegalArgumentException(e);
		}
		return new String[] { Base64.getEncoder().encodeToString(bytes.toByteArray()) };
	}

	public static Object unpackArgs(String[] args) {
		try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(args[0])))) {
			return in.readObject();
		} catch (IOException | ClassNotFoundException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public static <T> T invoke(Context context, String program, String[] initArgs, String method, String[] args, Class<T> returnType) throws MatrixException {
		try {
			// This stub loads the program as a class on the classpath named with the suffix
			// _mxJPO, whereas the platform runs programs stored in its database.
			Class<?> jpo = Class.forName(program + "_mxJPO");
			Object instance;
			try {
				instance = jpo.getConstructor(Context.class, String[].class).newInstance(context, initArgs);
			} catch (NoSuchMethodException e) {
				instance = jpo.getConstructor().newInstance();
			}
			return returnType.cast(jpo.getMethod(method, Context.class, String[].class).invoke(instance, context, args));
		} catch (InvocationTargetException e) {
			Throwable cause = e.getCause();
			throw cause instanceof MatrixException ? (MatrixException) cause : new MatrixException(String.valueOf(cause));
		} catch (ReflectiveOperationException e) {
			throw new MatrixException(e.toString());
		}
	}
}
