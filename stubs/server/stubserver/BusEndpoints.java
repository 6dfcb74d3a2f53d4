package stubserver;

class BusEndpoints {
	static void register(StubServer server) {
	}
}
