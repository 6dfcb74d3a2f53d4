package stubserver;

class AppEndpoints {
	static void register(StubServer server) {
	}
}
