J = src/main/java/com/valsarix
v = $(shell sed -n 's/.* $(1) = "*\([^";]*\)"*;/\1/p' $(J)/BuildConfig.java)
pairs = grep -o '[A-Za-z_]*=0x[0-9a-f]*' $(1)/com/valsarix/R.java | sort

all: target/app.apk target/classes

target/app.apk: src/main/AndroidManifest.xml $(wildcard src/main/res/*/*)
	mkdir -p target/gen
	aapt2 compile --dir src/main/res -o target/res.zip
	aapt2 link -I /usr/share/android-framework-res/framework-res.apk \
	  --manifest $< --java target/gen -o $@ target/res.zip

target/classes: $(wildcard $(J)/*.java)
	javac -d $@ $^

test: all
	$(call pairs,target/gen) > target/r.gen
	$(call pairs,src/main/java) | diff - target/r.gen
	aapt2 dump badging target/app.apk > target/badging
	grep "package: name='$(call v,APPLICATION_ID)' versionCode='$(call v,VERSION_CODE)' versionName='$(call v,VERSION_NAME)'" target/badging
	! grep debuggable target/badging
	grep "launchable-activity: name='com.unity3d.player.UnityPlayerActivity'" target/badging

.PHONY: all test
