package stubserver;

class AnnouncerEndpoints {
	static void register(StubServer server) {
	}
}
