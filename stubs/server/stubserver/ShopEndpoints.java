package stubserver;

class ShopEndpoints {
	static void register(StubServer server) {
	}
}
