// Stand-in for the platform's connection.
package matrix.db;

public class Context {
	private final String _fullName;

	public Context(String fullName) {
		_fullName = fullName;
	}

	public String getFullName() {
		return _fullName;
	}
}
