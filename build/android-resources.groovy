// Runs in the app module (phase generate-sources).
// 1. Sources: src/main/java less build/excluded-sources.txt, mirrored as links under
//    target/sources, become the compile source root.
// 2. Resources: res/, manifest and R.txt of every AAR on the class path, values rewritten from
//    aapt2's dialect for Debian's aapt (aapt1); aapt makes R.java for the app and each library
//    package and the resource package (.ap_) that Robolectric loads.
// 3. test_config.properties, as the Android Gradle plugin writes it, for Robolectric.
import groovy.xml.XmlSlurper
import java.nio.file.Files
import java.util.zip.ZipFile

def base = project.basedir
def target = new File(project.build.directory)
def android = new File(target, 'android')
def frameworkApk = '/usr/share/android-framework-res/framework-res.apk'

// 1. sources
def srcRoot = new File(base, 'src/main/java')
def excluded = new File(base, 'build/excluded-sources.txt').readLines()*.trim().findAll { it && !it.startsWith('#') } as Set
def mirror = new File(target, 'sources/main')
mirror.deleteDir()
def kept = 0
srcRoot.eachFileRecurse(groovy.io.FileType.FILES) { f ->
    def rel = srcRoot.toPath().relativize(f.toPath()).toString()
    if (rel in excluded || !(rel.endsWith('.kt') || rel.endsWith('.java'))) return
    def link = new File(mirror, rel)
    link.parentFile.mkdirs()
    Files.createSymbolicLink(link.toPath(), f.toPath())
    kept++
}
project.compileSourceRoots.remove(srcRoot.path)
project.compileSourceRoots.remove(srcRoot.absolutePath)
project.addCompileSourceRoot(mirror.path)
// stand-ins for library classes that are not published (stubs/android), compiled into the app
project.addCompileSourceRoot(new File(base, 'stubs/android').path)
log.info("sources: ${kept} files built, ${excluded.size()} excluded (build/excluded-sources.txt)")

// 2. resources
def frameworkAttrs = new File(android, 'framework-attrs.txt')
if (!frameworkAttrs.exists()) {
    android.mkdirs()
    def dump = ['aapt', 'dump', 'resources', frameworkApk].execute().text
    def attrs = (dump =~ /android:attr\/([A-Za-z0-9_]+):/).collect { it[1] } as Set
    frameworkAttrs.text = attrs.join('\n')
}
def known = frameworkAttrs.readLines() as Set

def aarRoot = new File(android, 'aar')
def resDirs = []
def packages = [] as LinkedHashSet
project.artifacts.each { art ->
    def jar = art.file
    if (jar == null) return
    def aar = new File(jar.parentFile, jar.name.replaceAll(/\.jar$/, '.aar'))
    if (!aar.exists()) return
    def out = new File(aarRoot, "${art.groupId}/${art.artifactId}")
    def stamp = new File(out, '.stamp')
    if (!stamp.exists() || stamp.text != aar.path) {
        out.deleteDir()
        out.mkdirs()
        new ZipFile(aar).withCloseable { zip ->
            zip.entries().each { e ->
                if (e.directory) return
                if (!(e.name.startsWith('res/') || e.name == 'AndroidManifest.xml' || e.name == 'R.txt')) return
                def dest = new File(out, e.name)
                dest.parentFile.mkdirs()
                dest.bytes = zip.getInputStream(e).bytes
            }
        }
        def res = new File(out, 'res')
        if (res.exists()) res.eachFileRecurse(groovy.io.FileType.FILES) { f ->
            if (!f.name.endsWith('.xml')) return
            def text = f.getText('UTF-8')
            def before = text
            if (f.parentFile.name.startsWith('values')) {
                text = text.replaceAll(/<id\s+name=/, '<item type="id" name=').replaceAll(/<\/id>/, '</item>')
                // framework attributes newer than framework-res.apk become local attributes
                text = text.replaceAll(/<attr name="android:([A-Za-z0-9_]+)"\s*\/>/) { all, name ->
                    name in known ? all : "<attr name=\"android_${name}\" format=\"float\"/>"
                }
                text = text.replaceAll(/(?s)<item name="android:([A-Za-z0-9_]+)"[^>]*>.*?<\/item>/) { all, name ->
                    name in known ? all : ''
                }
                text = text.replaceAll(/(?s)<(macro|overlayable|staging-public-group|public-group)\b.*?<\/\1>/, '')
            } else {
                text = text.replaceAll(/\s+android:([A-Za-z0-9_]+)="[^"]*"/) { all, name ->
                    name in known ? all : ''
                }
            }
            if (text != before) f.setText(text, 'UTF-8')
        }
        stamp.text = aar.path
    }
    def manifest = new File(out, 'AndroidManifest.xml')
    def rtxt = new File(out, 'R.txt')
    if (manifest.exists() && rtxt.exists() && rtxt.length() > 0) {
        def pkg = new XmlSlurper().parse(manifest).@package.text()
        if (pkg) packages << pkg
    }
    def res = new File(out, 'res')
    if (res.exists() && res.list().length > 0) resDirs << res
}

def appPackage = new XmlSlurper().parse(new File(base, 'src/main/AndroidManifest.xml')).@package.text()
packages.remove(appPackage)
def rDir = new File(target, 'generated-sources/aapt')
rDir.deleteDir()
rDir.mkdirs()
def apk = new File(android, 'resources.ap_')
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', new File(base, 'src/main/AndroidManifest.xml').path,
           '-I', frameworkApk, '-J', rDir.path, '-F', apk.path]
def appRes = new File(base, 'src/main/res')
if (appRes.exists()) cmd += ['-S', appRes.path]
resDirs.each { cmd += ['-S', it.path] }
def assets = new File(base, 'src/main/assets')
if (assets.exists()) cmd += ['-A', assets.path]
if (packages) cmd += ['--extra-packages', packages.join(':')]
def proc = cmd.execute()
def err = new StringBuffer()
proc.consumeProcessErrorStream(err)
proc.inputStream.text
if (proc.waitFor() != 0) {
    throw new IllegalStateException("aapt failed:\n" + err)
}
project.addCompileSourceRoot(rDir.path)
log.info("aapt: R for ${appPackage} and ${packages.size()} library packages from ${resDirs.size()} AAR res folders")

// 3. Robolectric's view of the build
def config = new File(target, 'test-classes/com/android/tools/test_config.properties')
config.parentFile.mkdirs()
config.text = """android_merged_manifest=${new File(base, 'src/main/AndroidManifest.xml').path}
android_merged_resources=${appRes.path}
android_merged_assets=${assets.path}
android_resource_apk=${apk.path}
android_custom_package=${appPackage}
"""
